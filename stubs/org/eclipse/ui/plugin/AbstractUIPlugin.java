/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.ui.plugin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.Workspace;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

public abstract class AbstractUIPlugin {
	private PreferenceStore preferenceStore;

	/** The plug-in's preferences, kept in a file of the workspace folder and saved when a value is set. */
	public IPreferenceStore getPreferenceStore() {
		if (preferenceStore == null) {
			File folder = ((Workspace) ResourcesPlugin.getWorkspace()).folder;
			File file = new File(folder, getClass().getName() + ".prefs"); //$NON-NLS-1$
			preferenceStore = new PreferenceStore(file.getPath());
			try {
				if (file.exists()) {
					preferenceStore.load();
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			preferenceStore.addPropertyChangeListener(event -> {
				try {
					preferenceStore.save();
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			});
		}
		return preferenceStore;
	}
}
