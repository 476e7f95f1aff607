/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/** A workspace is a folder on disk; each folder in it is a project. */
public class Workspace implements IWorkspace {
	public final File folder;

	public Workspace(File folder) {
		this.folder = folder;
	}

	@Override
	public void run(IWorkspaceRunnable action, IProgressMonitor monitor) throws CoreException {
		action.run(monitor);
	}

	/** The file or folder at the given place on disk, inside a project folder of this workspace. */
	public IFile getFileForLocation(File location) {
		IPath path = new Path(location.getAbsolutePath()).makeRelativeTo(new Path(folder.getAbsolutePath()));
		return new Resource(new File(folder, path.segment(0)), path.removeFirstSegments(1));
	}
}
