/*
 * Watches the microphone for speech and can save what was heard as a WAV file. startVoiceDetection
 * runs a background thread that reads 16-bit mono PCM at 8000 Hz. For each buffer it takes the
 * mean absolute sample value, then averages the last three of those values. When that average
 * first goes above the threshold, the thread calls onStartVoiceDetect and starts copying buffers
 * into a capture array. When the average falls back to the threshold or below, the thread stops
 * and releases the recorder, builds a new one, writes the capture if saveToFile is set, calls
 * onStopVoiceDetect and ends. Setup errors in the constructor set a flag that makes the thread do
 * nothing.
 */
package com.renvibex.utils.listener;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.renvibex.utils.Logs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceDetectionListener {
    /**
     * At 16-bit mono, 8000 samples per second come to 16000 bytes per second.
     */
    private static final int SAMPLE_RATE_IN_HZ = 8000;
    /**
     * Bits per sample written into the WAV header; it must match the 16-bit encoding in
     * AUDIO_FORMAT.
     */
    private static final int RECORDER_BPP = 16;
    /**
     * How many recent buffer averages the moving average spans.
     */
    private static final int CHECK_BLOCK_COUNT = 3;
    /**
     * Threshold on the smoothed level: above it a capture starts, and at or below it a running
     * capture ends.
     */
    private static final int START_RECORD_FROM = 350;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    private AudioRecord audioRecorder = null;
    /**
     * Used both as the recorder's buffer size and as the length of each read. It holds a negative
     * error code when the hardware query fails.
     */
    private int minBufferSizeInBytes = 0;
    /**
     * Once true, the detection thread skips all of its work.
     */
    private boolean voiceDetectionError = false;
    /**
     * Only when this is true does a finished capture get written by SaveDataToFile.
     */
    private boolean saveToFile = false;
    /**
     * Volatile so that the detection thread sees the write made by stopVoiceDetection; the loop
     * tests it before each read.
     */
    private volatile boolean needStop = false;
    private OnVoiceDetectionListener listener;
    /**
     * Replaced on every startVoiceDetection call; stopVoiceDetection interrupts whichever thread
     * it holds at that moment.
     */
    private Thread onCreateThread = null;
    /**
     * Volatile; while false, the loop keeps going without reading and without updating the
     * average.
     */
    private volatile boolean enabled = true;

    /**
     * Both callbacks run on the detection thread, not on the thread that created the listener.
     */
    public interface OnVoiceDetectionListener {
        public void onStartVoiceDetect();

        public void onStopVoiceDetect();
    }

    /**
     * Queries the buffer size, records any error in the flag, then creates the recorder.
     */
    public VoiceDetectionListener(Activity activity, OnVoiceDetectionListener listener) {
        this.listener = listener;
        minBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        // Both ERROR_BAD_VALUE and ERROR are negative codes, and either one disables detection.
        if (minBufferSizeInBytes == AudioRecord.ERROR_BAD_VALUE) {
            voiceDetectionError = true;
            Logs.log("Bad Value for \"minBufferSize\", recording parameters are not supported by the hardware");
        }
        if (minBufferSizeInBytes == AudioRecord.ERROR) {
            voiceDetectionError = true;
            Logs.log("Bad Value for \"minBufferSize\", implementation was unable to query the hardware for its output properties");
        }
        // Runs even after a failed query; a failure here is caught inside initRecorder.
        initRecorder();
    }

    /**
     * Builds a new AudioRecord. It is called from the constructor and again after each capture,
     * because the old recorder has been released by then. If construction throws
     * IllegalArgumentException, the error flag is set and audioRecorder is not assigned.
     */
    public void initRecorder() {
        try {
            audioRecorder = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_IN_HZ, CHANNEL_CONFIG, AUDIO_FORMAT,
                    minBufferSizeInBytes);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            voiceDetectionError = true;
            Logs.log("Illegal Arguments: " + e.getMessage());
        }
    }

    /**
     * Pauses reading but keeps both the thread and the recorder alive.
     */
    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    /**
     * Before any startVoiceDetection the thread field is null; the exception that results is
     * caught and printed, and needStop is then never set. The flag takes effect at the next loop
     * check.
     */
    public void stopVoiceDetection() {
        try {
            onCreateThread.interrupt();
            needStop = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears needStop and starts a new named worker thread. The recorder must still be usable, so
     * this depends on the constructor or on the re-init after an earlier capture.
     */
    public void startVoiceDetection() {
        needStop = false;
        try {
            onCreateThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    byte[] buffer = null;
                    float[] temp = null;
                    byte[] data = null;
                    // Number of bytes copied into data so far; it becomes the WAV data length.
                    int index = 0;
                    int readSize = 0;
                    boolean startRecording = false;
                    // Counts processed buffers; modulo 3 it picks the slot in temp to overwrite.
                    int readIndex = 0;
                    float avg = 0;
                    float avgSum = 0;
                    try {
                        if (!voiceDetectionError) {
                            audioRecorder.startRecording();
                            buffer = new byte[minBufferSizeInBytes];
                            temp = new float[CHECK_BLOCK_COUNT];
                            // Fixed capacity of the capture array, 5292000 bytes. At 16000 bytes
                            // per second that is 330.75 seconds. A longer capture throws at the
                            // copy, and the outer catch ends the thread.
                            data = new byte[5292000];
                            while (!needStop) {
                                if (enabled) {
                                    // Returns the number of bytes read, or a negative error code.
                                    readSize = audioRecorder.read(buffer, 0, minBufferSizeInBytes);
                                    avg = 0;

                                    for (int i = 0; i < minBufferSizeInBytes; i += 2) {
                                        // The low byte is masked to unsigned and the high byte
                                        // keeps its sign, giving a signed little-endian sample;
                                        // for example the bytes 0x34, 0x12 give 0x1234, which is
                                        // 4660.
                                        short value = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                                        // Together the two terms equal |value| divided by the
                                        // sample count. For example, with readSize 640 (320
                                        // samples) and value 1000: 3 + 40/320 = 3.125. Summed over
                                        // the buffer, this makes avg the mean absolute sample.
                                        try {
                                            // Whole and fractional parts of the sample's share; with
                                            // no sample read, the integer division throws.
                                            avg += Math.abs(value) / (readSize / 2) + (float) (Math.abs(value) % (readSize / 2)) / (readSize / 2);
                                        } catch (Exception e) {
                                            // When readSize is 0 or less, the sample adds nothing
                                            // to the average.
                                            avg += 0;
                                        }
                                    }
                                    // The three slots start at zero, so early averages are
                                    // diluted. For example, a first buffer with avg 900 gives
                                    // avgSum 300, which does not start a capture.
                                    temp[readIndex % CHECK_BLOCK_COUNT] = avg;
                                    avgSum = 0;
                                    for (int i = 0; i < CHECK_BLOCK_COUNT; i++) {
                                        avgSum += temp[i];
                                    }
                                    avgSum = avgSum / CHECK_BLOCK_COUNT;
                                    // Quiet while not capturing: the buffer is dropped and nothing
                                    // is stored.
                                    if (avgSum >= 0 && avgSum <= START_RECORD_FROM && startRecording == false) {
                                        ++readIndex;
                                        continue;
                                    }

                                    // Crossing the threshold fires the callback, then falls
                                    // through so that this loud buffer is the first one stored.
                                    if (avgSum > START_RECORD_FROM && startRecording == false) {
                                        Logs.log("Recording");
                                        listener.onStartVoiceDetect();
                                        startRecording = true;
                                    }

                                    // Quiet while capturing ends the capture; this quiet buffer
                                    // itself is not copied. The break ends the loop, and needStop
                                    // is still false, so the stop below is skipped and the thread
                                    // finishes.
                                    if ((avgSum >= 0 && avgSum <= START_RECORD_FROM && startRecording == true)) {
                                        Logs.log("Stop Recording and Save data to file");
                                        try {
                                            // stop comes before release; if either throws, the
                                            // reference is still dropped so that initRecorder
                                            // replaces it.
                                            audioRecorder.stop();
                                            audioRecorder.release();
                                            audioRecorder = null;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            audioRecorder = null;
                                        }
                                        // A released AudioRecord cannot be restarted, so the next
                                        // startVoiceDetection needs this new one.
                                        initRecorder();
                                        if (saveToFile) {
                                            SaveDataToFile(index, data);
                                        }
                                        listener.onStopVoiceDetect();
                                        startRecording = false;
                                        ++readIndex;
                                        break;
                                    }

                                    for (int i = 0; i < readSize; i++) {
                                        data[i + index] = buffer[i];
                                    }
                                    index += readSize;
                                    ++readIndex;
                                }
                            }
                            // Stopped by stopVoiceDetection: the microphone stops recording; a
                            // later startVoiceDetection starts it again.
                            if (needStop) {
                                audioRecorder.stop();
                            }
                        }
                    } catch (Exception e) {
                        // Any failure ends the thread, and the stack trace is its only trace.
                        e.printStackTrace();
                    }
                }
            }, "Voice Detection Thread");
            onCreateThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a 44-byte little-endian RIFF/WAVE header for the first index bytes of data, then
     * writes the whole array to a fixed file in the external storage root. Each call overwrites
     * the file.
     */
    public void SaveDataToFile(int index, byte[] data) {
        String desFolderName = "VioceDetectionDemo";
        long totalAudioLen = 0;
        int channels = 1;
        // 16 × 8000 × 1 / 8 = 16000 bytes per second.
        long byteRate = RECORDER_BPP * SAMPLE_RATE_IN_HZ * channels / 8;
        String desFileName = "VoiceDetectionDemo.wav";
        String filePath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filePath, desFolderName);
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = file.getAbsolutePath() + "/" + desFileName;

        // The RIFF size counts everything after its own 8-byte field: 36 header bytes plus the
        // data. For example, index 16000 gives 16036.
        totalAudioLen = index + 36;

        // 44-byte WAV header followed by the recorded samples
        byte[] wavData = new byte[index + 44];
        wavData[0] = 'R';
        wavData[1] = 'I';
        wavData[2] = 'F';
        wavData[3] = 'F';
        // Each multi-byte field is written low byte first.
        wavData[4] = (byte) (totalAudioLen & 0xff);
        wavData[5] = (byte) ((totalAudioLen >> 8) & 0xff);
        wavData[6] = (byte) ((totalAudioLen >> 16) & 0xff);
        wavData[7] = (byte) ((totalAudioLen >> 24) & 0xff);
        wavData[8] = 'W';
        wavData[9] = 'A';
        wavData[10] = 'V';
        wavData[11] = 'E';
        wavData[12] = 'f';
        wavData[13] = 'm';
        wavData[14] = 't';
        wavData[15] = ' ';
        wavData[16] = 16; // 4 bytes: size of 'fmt ' chunk
        wavData[17] = 0;
        wavData[18] = 0;
        wavData[19] = 0;
        wavData[20] = 1; // format = 1
        wavData[21] = 0;
        wavData[22] = (byte) channels;
        wavData[23] = 0;
        // 8000 is 0x1F40, so the four bytes are 0x40, 0x1F, 0, 0.
        wavData[24] = (byte) (SAMPLE_RATE_IN_HZ & 0xff);
        wavData[25] = (byte) ((SAMPLE_RATE_IN_HZ >> 8) & 0xff);
        wavData[26] = (byte) ((SAMPLE_RATE_IN_HZ >> 16) & 0xff);
        wavData[27] = (byte) ((SAMPLE_RATE_IN_HZ >> 24) & 0xff);
        wavData[28] = (byte) (byteRate & 0xff);
        wavData[29] = (byte) ((byteRate >> 8) & 0xff);
        wavData[30] = (byte) ((byteRate >> 16) & 0xff);
        wavData[31] = (byte) ((byteRate >> 24) & 0xff);
        // 1 channel × 16 / 8 = 2 bytes per sample frame.
        wavData[32] = (byte) (channels * RECORDER_BPP / 8); // block align
        wavData[33] = 0;
        wavData[34] = RECORDER_BPP; // bits per sample
        wavData[35] = 0;
        wavData[36] = 'd';
        wavData[37] = 'a';
        wavData[38] = 't';
        wavData[39] = 'a';
        // The data chunk size is exactly the number of captured bytes.
        wavData[40] = (byte) (index & 0xff);
        wavData[41] = (byte) ((index >> 8) & 0xff);
        wavData[42] = (byte) ((index >> 16) & 0xff);
        wavData[43] = (byte) ((index >> 24) & 0xff);
        for (int i = 0; i < index; i++) {
            wavData[i + 44] = data[i];
        }
        FileOutputStream os;
        try {
            // Failures to open or write are only printed; the caller is not told.
            os = new FileOutputStream(filePath);
            try {
                os.write(wavData);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
