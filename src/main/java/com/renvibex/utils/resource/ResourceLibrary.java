/*
 * Keeps an ordered, growable list of resources. It can be filled one at a time or by appending a
 * whole list, and read back by index, by name, or by iteration.
 */
package com.renvibex.utils.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class ResourceLibrary implements Serializable {
	private static final long serialVersionUID = -8331471272663047490L;
	private ArrayList<Resource> resources;
	private Iterator<Resource> resourcesIterator;

	public ResourceLibrary() {
		this.resources = new ArrayList<Resource>();
	}

	public void addResource(Resource aRessource) {
		this.resources.add(aRessource);
	}

	public Resource getResource(String name) {
		ResourceImage ressourceTrouve = null;
		boolean trouve = false;
		// Walks the list in insertion order and stops at the first name that compares equal, so
		// with duplicate names the earliest entry wins. A null name or no match returns null.
		if (name != null) {
			Iterator<Resource> it = resources.iterator();
			while (it.hasNext() && !trouve) {
				// Every stored entry must be a ResourceImage when this runs, or the cast throws
				// ClassCastException.
				ResourceImage tmp = (ResourceImage) it.next();
				if (tmp.getName().compareTo(name) == 0) {
					trouve = true;
					ressourceTrouve = tmp;
				}
			}
		}
		return ressourceTrouve;
	}

	public int size() {
		return this.resources.size();
	}

	public Resource getResource(int i) {
		return this.resources.get(i);
	}

	public ArrayList<Resource> getResources() {
		// Returns the live list itself, so a caller's changes to it change the library.
		return resources;
	}

	public Iterator<Resource> iterator() {
		// Each call replaces the stored iterator with a fresh one positioned at the start.
		resourcesIterator = resources.iterator();
		return resourcesIterator;
	}

	public void addLibrairy(ArrayList<Resource> librairy) {
		resources.addAll(librairy);
	}
}
