/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile extends IResource {
	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;
}
