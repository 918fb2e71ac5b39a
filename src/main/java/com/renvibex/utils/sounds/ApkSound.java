/*
 * Pairs a caller-chosen id with the raw resource id of one bundled sound.
 */
package com.renvibex.utils.sounds;

/**
 * A sound of the apk: the caller's id for it and its raw resource.
 */
public class ApkSound {
	private int id;
	private int resource;

	public ApkSound(int id, int resource) {
		this.id = id;
		this.resource = resource;
	}

	public int getId() {
		return id;
	}

	public int getResource() {
		return resource;
	}
}
