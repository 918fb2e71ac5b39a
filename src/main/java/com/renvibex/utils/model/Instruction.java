/*
 * Holds one instruction page's title, description and drawable resource id, set by the constructor
 * and read through the getters.
 */
package com.renvibex.utils.model;

/**
 * One page of the instructions: a title, a description and a drawable.
 */
public class Instruction {

	private String title;
	private String description;
	private int resource;

	public Instruction(String title, String description, int resource) {
		this.title = title;
		this.description = description;
		this.resource = resource;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getResource() {
		return resource;
	}
}
