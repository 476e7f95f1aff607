package org.eclipse.wst.jsdt.web.core.internal.project;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/**
 * Finishes the JavaScript set-up of a web project that has the JavaScript nature: its scripts run
 * in a web page, so their global type is Window.
 */
public class JsNatureInstaller {
	private static final String SUPER_TYPE_NAME = "Window"; //$NON-NLS-1$

	/**
	 * Writes .settings/org.eclipse.wst.jsdt.ui.superType.name, unless the project already has it.
	 */
	public void installNature(IProject project, IProgressMonitor monitor) throws CoreException {
		IFolder settings = project.getFolder(".settings"); //$NON-NLS-1$
		if (!settings.exists()) {
			settings.create(true, true, monitor);
		}
		IFile superType = project.getFile(new Path(".settings/org.eclipse.wst.jsdt.ui.superType.name")); //$NON-NLS-1$
		if (!superType.exists()) {
			superType.create(new ByteArrayInputStream(SUPER_TYPE_NAME.getBytes(StandardCharsets.UTF_8)), true, monitor);
		}
	}
}
