/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IResource {
	IProjectDescription getDescription() throws CoreException;

	void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException;

	boolean hasNature(String natureId) throws CoreException;

	IFile getFile(IPath path);

	IFolder getFolder(String name);
}
