/*
 * Tests VoiceDetectionListener under Robolectric with a scripted microphone installed through
 * ShadowAudioRecord. One test feeds quiet, then loud, then quiet PCM buffers and waits for a start
 * callback followed by a stop callback. Another reads the private recorder and thread by
 * reflection and checks that stopping detection leaves the recorder stopped once its thread has
 * ended. The last writes a four-byte recording and checks every field of the 44-byte WAV header.
 */
package com.renvibex.utils.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.AudioRecord;
import android.os.Environment;

import com.renvibex.android.fakeiphone5s.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VoiceDetectionTest {

    @After
    public void clearMicrophone() {
        // The shadow's source is static, so it is cleared after each test to keep one test's
        // scripted microphone from feeding the next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void voiceStartsAndStopsWithTheMicrophoneLevel() throws Exception {
        // A one-element array lets the anonymous source count its calls; each call is one buffer.
        final int[] reads = { 0 };
        // Quiet, then ten buffers of a voice at amplitude 400, just above the threshold of 350,
        // then quiet again.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Reads 0 to 4 are quiet, reads 5 to 14 are loud, and read 15 onward is quiet
                // again.
                boolean loud = reads[0] >= 5 && reads[0] < 15;
                reads[0]++;
                // Writes 16-bit samples low byte first, alternating +400 and -400, so the level is
                // 400 while the mean stays zero; i + 1 < size leaves a trailing odd byte
                // unwritten.
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) (loud ? ((i / 2) % 2 == 0 ? 400 : -400) : 0);
                    // For example, 400 is 0x0190 and gives bytes 0x90, 0x01; -400 is 0xFE70 and
                    // gives 0x70, 0xFE.
                    data[offset + i] = (byte) (sample & 0xff);
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                // Reporting size means every read fills the whole buffer.
                return size;
            }
        });
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        Activity activity = Home.caller();
        VoiceDetectionListener voice = new VoiceDetectionListener(activity, new VoiceDetectionListener.OnVoiceDetectionListener() {
            public void onStartVoiceDetect() {
                started.countDown();
            }

            public void onStopVoiceDetect() {
                // A stop reported before any start, such as during the opening quiet buffers, is
                // ignored; only a stop after a start releases the latch.
                if (started.getCount() == 0) stopped.countDown();
            }
        });
        voice.startVoiceDetection();
        assertTrue(stopped.await(10, TimeUnit.SECONDS));
        // More than 15 reads shows the stop came only after quiet buffers followed the loud
        // stretch.
        assertTrue(reads[0] > 15);
        voice.stopVoiceDetection();
    }

    @Test
    public void stoppingDetectionStopsTheMicrophone() throws Exception {
        VoiceDetectionListener voice = new VoiceDetectionListener(Home.caller(), null);
        voice.startVoiceDetection();
        // The recorder and its thread are private, so reflection is the only way to check their
        // state.
        Field recorder = VoiceDetectionListener.class.getDeclaredField("audioRecorder");
        recorder.setAccessible(true);
        Field thread = VoiceDetectionListener.class.getDeclaredField("onCreateThread");
        thread.setAccessible(true);
        // The pause lets the detection thread reach the recording state before it is read.
        Thread.sleep(100);
        assertEquals(AudioRecord.RECORDSTATE_RECORDING, ((AudioRecord) recorder.get(voice)).getRecordingState());
        // Joining the detection thread, for up to 5 s, before the state is read means the check
        // sees the recorder as the thread left it.
        voice.stopVoiceDetection();
        ((Thread) thread.get(voice)).join(5000);
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, ((AudioRecord) recorder.get(voice)).getRecordingState());
    }

    @Test
    public void savedRecordingHasACorrectWavHeader() throws Exception {
        Activity activity = Home.caller();
        VoiceDetectionListener voice = new VoiceDetectionListener(activity, null);
        // Only the first 4 of the 5 bytes count: 44 header bytes plus 4 data bytes give 48, and
        // the final 9 is never written.
        voice.SaveDataToFile(4, new byte[] { 1, 2, 3, 4, 9 });
        byte[] wav = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "VioceDetectionDemo/VoiceDetectionDemo.wav").toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(48, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        // The RIFF size is the file length minus 8: 48 - 8 = 40.
        assertEquals(40, header.getInt(4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(16, header.getInt(16));
        assertEquals(1, header.getShort(20));
        assertEquals(1, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        // The byte rate is 8000 Hz × 1 channel × 2 bytes per sample = 16000.
        assertEquals(16000, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(4, header.getInt(40));
        // The last byte is the fourth data byte, which shows the 9 was dropped.
        assertEquals(4, wav[47]);
    }
}
