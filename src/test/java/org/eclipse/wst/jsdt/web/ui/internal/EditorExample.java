package org.eclipse.wst.jsdt.web.ui.internal;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.Workspace;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.jsdt.internal.ui.JavaScriptPlugin;

/**
 * Does the host's part: opens an editor window on a file and lets the plug-in initialize it.
 * Arguments: a workspace folder, and a file in a project folder of it.
 */
public class EditorExample {
	public static void main(String[] args) {
		Workspace workspace = new Workspace(new File(args[0]));
		ResourcesPlugin.setWorkspace(workspace);
		new JavaScriptPlugin();
		IFile file = workspace.getFileForLocation(new File(args[1]));
		Display display = new Display();
		Shell editor = new Shell(display);
		editor.setText(file.getName());
		editor.setSize(640, 480);
		editor.open();
		new JsNatureEditorInitHandler().initialize(() -> editor, file);
		System.out.println(file.getProject().getName() + " is a JavaScript project: "
				+ JsNatureEditorInitHandler.isJavaScriptProject(file.getProject()));
		while (!editor.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
