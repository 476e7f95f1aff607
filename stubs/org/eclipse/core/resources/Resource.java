/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * A project (empty path), or a file or folder at a path in it, on disk. A project's nature ids
 * are kept one a line in its description file.
 */
class Resource implements IProject, IFolder, IFile {
	/**
	 * Nature ids live one a line in this .natures file, unlike Eclipse, which keeps the project
	 * description in the .project file.
	 */
	private static final String DESCRIPTION_FILE = ".natures"; //$NON-NLS-1$

	private final File projectFolder;
	private final IPath path;

	Resource(File projectFolder, IPath path) {
		this.projectFolder = projectFolder;
		this.path = path;
	}

	private File location() {
		return new File(projectFolder, path.toString());
	}

	@Override
	public int getType() {
		return path.isEmpty() ? PROJECT : location().isDirectory() ? FOLDER : FILE;
	}

	@Override
	public String getName() {
		return path.isEmpty() ? projectFolder.getName() : path.lastSegment();
	}

	@Override
	public IProject getProject() {
		return new Resource(projectFolder, Path.EMPTY);
	}

	@Override
	public boolean exists() {
		return location().exists();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

	@Override
	public IFile getFile(IPath filePath) {
		return new Resource(projectFolder, filePath);
	}

	@Override
	public IFolder getFolder(String name) {
		return new Resource(projectFolder, new Path(name));
	}

	@Override
	public IProjectDescription getDescription() throws CoreException {
		if (!projectFolder.isDirectory()) {
			throw failure("Project does not exist: " + projectFolder, null);
		}
		File file = new File(projectFolder, DESCRIPTION_FILE);
		try {
			String[] ids = file.exists() ? Files.readAllLines(file.toPath()).toArray(new String[0]) : new String[0];
			return new Description(ids);
		} catch (IOException e) {
			throw failure("Cannot read " + file, e);
		}
	}

	@Override
	public void setDescription(IProjectDescription description, IProgressMonitor monitor) throws CoreException {
		try {
			Files.write(new File(projectFolder, DESCRIPTION_FILE).toPath(), Arrays.asList(description.getNatureIds()));
		} catch (IOException e) {
			throw failure("Cannot write the description of " + projectFolder, e);
		}
	}

	@Override
	public boolean hasNature(String natureId) throws CoreException {
		return Arrays.asList(getDescription().getNatureIds()).contains(natureId);
	}

	@Override
	public void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException {
		try {
			Files.createDirectory(location().toPath());
		} catch (IOException e) {
			throw failure("Cannot create " + location(), e);
		}
	}

	/**
	 * Ignores force and monitor, which Eclipse uses for out-of-sync disks and progress.
	 */
	@Override
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		try {
			Files.copy(source, location().toPath());
		} catch (IOException e) {
			throw failure("Cannot create " + location(), e);
		}
	}

	private static CoreException failure(String message, Exception cause) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message, cause)); //$NON-NLS-1$
	}

	private static final class Description implements IProjectDescription {
		private String[] natureIds;

		Description(String[] natureIds) {
			this.natureIds = natureIds;
		}

		@Override
		public String[] getNatureIds() {
			return natureIds.clone();
		}

		@Override
		public void setNatureIds(String[] ids) {
			natureIds = ids.clone();
		}
	}
}
