/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

public interface IProjectDescription {
	String[] getNatureIds();

	void setNatureIds(String[] natureIds);
}
