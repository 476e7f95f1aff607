/*
 * Drives JsNatureEditorInitHandler as its host would: each test registers a workspace in a
 * temporary folder, creates the plug-in and opens an editor shell before calling initialize.
 * open() schedules a timer that finds the dialog on the shell, records its title in asked and
 * presses a button with the remember box set or cleared. The tests then read the outcome from the
 * project's natures and settings file, from JSCAPS_IGNORED_PROJECTS and from the plug-in's
 * preference store.
 */
package org.eclipse.wst.jsdt.web.ui.internal;

import static org.eclipse.jface.dialogs.IDialogConstants.NO_LABEL;
import static org.eclipse.jface.dialogs.IDialogConstants.YES_LABEL;
import static org.eclipse.wst.jsdt.internal.ui.JavaScriptPlugin.JSCAPS_IGNORED_PROJECTS;
import static org.eclipse.wst.jsdt.web.ui.internal.JsNatureEditorInitHandler.PREF_ASK_PROJECT_UPGRADE;
import static org.eclipse.wst.jsdt.web.ui.internal.JsNatureEditorInitHandler.addJavaScriptCaps;
import static org.eclipse.wst.jsdt.web.ui.internal.JsNatureEditorInitHandler.isJavaScriptProject;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.Workspace;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.jsdt.internal.ui.JavaScriptPlugin;
import org.eclipse.wst.jsdt.web.core.internal.project.JsNatureInstaller;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JsNatureEditorInitHandlerTest {
	/**
	 * The nature id written into test projects; isJavaScriptProject also needs the settings file,
	 * as the last test shows.
	 */
	private static final String JS_NATURE = "org.eclipse.wst.jsdt.core.jsNature";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Display display = Display.getDefault();
	private final Shell editor = new Shell(display);
	private Workspace workspace;
	private String asked;

	@Before
	public void startHost() {
		// The workspace is set before the plug-in is made because getPreferenceStore looks up the
		// workspace folder on first use; each new plug-in starts with no store loaded.
		workspace = new Workspace(folder.getRoot());
		ResourcesPlugin.setWorkspace(workspace);
		new JavaScriptPlugin();
		JSCAPS_IGNORED_PROJECTS.clear();
		// The editor is shown first, since a hidden shell gets no dialog, as
		// aHiddenShellIsAskedOnceMoved checks.
		editor.open();
	}

	@After
	public void closeEditor() {
		editor.dispose();
	}

	private IFile file(String project) throws Exception {
		File file = new File(folder.getRoot(), project + "/index.html");
		file.getParentFile().mkdirs();
		file.createNewFile();
		return workspace.getFileForLocation(file);
	}

	/** Answers the dialog that opens on the shell, as a user would; asked holds its title. */
	private Runnable answerLater(Shell shell, String button, boolean check) {
		asked = null;
		Runnable answer = () -> {
			for (Shell dialog : shell.getShells()) {
				asked = dialog.getText();
				press(dialog, button, check);
			}
		};
		// The answer runs on the display 300 ms later, so it can reach a dialog that opens during
		// initialize.
		display.timerExec(300, answer);
		return answer;
	}

	/** Opens the input in an editor on the shell; returns the title of the dialog it asked, or null. */
	private String open(Shell shell, IAdaptable input, String button, boolean check) {
		Runnable answer = answerLater(shell, button, check);
		new JsNatureEditorInitHandler().initialize(() -> shell, input);
		// A delay of -1 cancels the timer if it has not yet run, so it cannot answer a dialog from
		// a later call.
		display.timerExec(-1, answer);
		return asked;
	}

	static List<Button> checkboxes(Shell dialog) {
		List<Button> boxes = find(dialog, Button.class);
		boxes.removeIf(button -> (button.getStyle() & SWT.CHECK) == 0);
		return boxes;
	}

	static void press(Shell dialog, String button, boolean check) {
		// Boxes are set first so their state is in place when the button's listeners run.
		for (Button box : checkboxes(dialog)) {
			box.setSelection(check);
		}
		for (Button candidate : find(dialog, Button.class)) {
			if (candidate.getText().equals(button)) {
				// Only the first button with that text gets a Selection event, as a click would
				// send; if none matches, nothing is pressed.
				candidate.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
	}

	static <T> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(control)) {
			found.add(type.cast(control));
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	@Test
	public void yesMakesTheProjectAJavaScriptProject() throws Exception {
		IFile file = file("site");
		assertEquals(JsUIMessages.JavaScriptProjectUtil_JS_upgrade_title, open(editor, file, YES_LABEL, false));
		assertTrue(isJavaScriptProject(file.getProject()));
		assertNull(open(editor, file, YES_LABEL, false));
	}

	@Test
	public void noIsRememberedForTheSession() throws Exception {
		IFile file = file("site");
		assertNotNull(open(editor, file, NO_LABEL, false));
		assertTrue(JSCAPS_IGNORED_PROJECTS.contains("site"));
		// The declined name blocks the dialog for the rest of the session, so Yes is never
		// pressed.
		assertNull(open(editor, file, YES_LABEL, false));
		assertFalse(isJavaScriptProject(file.getProject()));
	}

	@Test
	public void noWithTheBoxCheckedIsStoredForGood() throws Exception {
		assertNotNull(open(editor, file("b"), NO_LABEL, true));
		// Each declined project's path is appended: after b the preference holds /b, after a it
		// holds /b/a.
		assertEquals("/b", JavaScriptPlugin.getDefault().getPreferenceStore().getString(PREF_ASK_PROJECT_UPGRADE));
		assertNotNull(open(editor, file("a"), NO_LABEL, true));
		assertEquals("/b/a", JavaScriptPlugin.getDefault().getPreferenceStore().getString(PREF_ASK_PROJECT_UPGRADE));
		// A checked box stores the refusal in preferences instead of the session set.
		assertTrue(JSCAPS_IGNORED_PROJECTS.isEmpty());
		new JavaScriptPlugin(); // the IDE restarts
		// The fresh plug-in loads its store from the workspace file, where /a still sits, so no
		// dialog opens.
		assertNull(open(editor, file("a"), YES_LABEL, false));
	}

	@Test
	public void noDialogWhereThereIsNothingToAsk() throws Exception {
		// Nothing is asked for a project already converted, for a folder, for an input that adapts
		// to nothing, or when the site gives a null shell; the last call passes if it throws
		// nothing.
		IFile javaScript = file("js");
		addJavaScriptCaps(javaScript.getProject());
		assertNull(open(editor, javaScript, YES_LABEL, false));
		File css = new File(folder.getRoot(), "site/css");
		css.mkdirs();
		assertNull(open(editor, workspace.getFileForLocation(css), YES_LABEL, false));
		assertNull(open(editor, new IAdaptable() {
			@Override
			public <T> T getAdapter(Class<T> adapter) {
				return null;
			}
		}, YES_LABEL, false));
		new JsNatureEditorInitHandler().initialize(() -> null, file("site"));
	}

	@Test
	public void aHiddenShellIsAskedOnceMoved() throws Exception {
		Shell hidden = new Shell(display);
		assertNull(open(hidden, file("site"), NO_LABEL, false));
		hidden.open();
		hidden.setLocation(40, 40);
		// No second initialize call is made: the dialog must come through the shell's own events
		// once it is shown and moved.
		answerLater(hidden, NO_LABEL, false);
		// Pumps events for up to 5 s until the answer records a title, sleeping 20 ms whenever the
		// queue is empty.
		for (long end = System.currentTimeMillis() + 5000; asked == null && System.currentTimeMillis() < end;) {
			if (!display.readAndDispatch()) {
				Thread.sleep(20);
			}
		}
		hidden.dispose();
		assertNotNull(asked);
	}

	private static void addNature(IProject project) throws Exception {
		IProjectDescription description = project.getDescription();
		description.setNatureIds(new String[] { JS_NATURE });
		project.setDescription(description, null);
	}

	@Test
	public void addJavaScriptCapsAddsTheNatureOnceAndTheSettings() throws Exception {
		IProject project = file("site").getProject();
		addNature(project);
		addJavaScriptCaps(project);
		assertArrayEquals(new String[] { JS_NATURE }, project.getDescription().getNatureIds());
		assertTrue(isJavaScriptProject(project));
	}

	@Test
	public void aFailedUpgradeIsLoggedAndTheEditorOpens() throws Exception {
		IFile file = file("site");
		// A plain file named .settings passes the installer's exists() check, so writing
		// superType.name beneath it fails with a CoreException; the dialog is still asked and the
		// project stays unconverted.
		new File(folder.getRoot(), "site/.settings").createNewFile();
		assertNotNull(open(editor, file, YES_LABEL, false));
		assertFalse(isJavaScriptProject(file.getProject()));
	}

	@Test
	public void isJavaScriptProjectNeedsTheNatureAndTheSettingsFile() throws Exception {
		IProject project = file("site").getProject();
		new JsNatureInstaller().installNature(project, null);
		assertFalse(isJavaScriptProject(project));
		IProject natureOnly = file("other").getProject();
		addNature(natureOnly);
		assertFalse(isJavaScriptProject(natureOnly));
		addNature(project);
		assertTrue(isJavaScriptProject(project));
	}
}
