/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IAdaptable;

public interface IResource extends IAdaptable {
	int FILE = 1;
	int FOLDER = 2;
	int PROJECT = 4;

	int getType();

	String getName();

	IProject getProject();

	boolean exists();
}
