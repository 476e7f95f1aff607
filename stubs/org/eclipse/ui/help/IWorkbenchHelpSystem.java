/* Stands in for the IDE that loads this plug-in (see README): only what the plug-in and its example call. */
package org.eclipse.ui.help;

public interface IWorkbenchHelpSystem {
	void displayHelpResource(String href);
}
