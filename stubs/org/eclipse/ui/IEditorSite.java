/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IEditorSite {
	Shell getShell();
}
