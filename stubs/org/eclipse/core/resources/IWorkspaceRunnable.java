/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspaceRunnable {
	void run(IProgressMonitor monitor) throws CoreException;
}
