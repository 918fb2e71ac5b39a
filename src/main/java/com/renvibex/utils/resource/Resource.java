/*
 * A serializable pair of a resource id and a name, where getRessource returns the id. The
 * no-argument constructor leaves the id at 0 and the name null.
 */
package com.renvibex.utils.resource;

import java.io.Serializable;

/**
 * A named resource id.
 */
public class Resource implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public Resource() {
	}

	public Resource(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getRessource() {
		return id;
	}
}
