/*
 * Checks the LinkDialog built by JsNatureEditorInitHandler.createQuestionDialog, reusing the
 * dialog helpers of JsNatureEditorInitHandlerTest: ask() answers it from a timer and reports its
 * default button, its Link text and its checkbox count. Other tests cover accessible image names,
 * the help runnable and that every message field was loaded.
 */
package org.eclipse.wst.jsdt.web.ui.internal;

import static org.eclipse.jface.dialogs.IDialogConstants.NO_LABEL;
import static org.eclipse.jface.dialogs.IDialogConstants.YES_LABEL;
import static org.eclipse.wst.jsdt.web.ui.internal.JsNatureEditorInitHandlerTest.checkboxes;
import static org.eclipse.wst.jsdt.web.ui.internal.JsNatureEditorInitHandlerTest.find;
import static org.eclipse.wst.jsdt.web.ui.internal.JsNatureEditorInitHandlerTest.press;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.jsdt.web.ui.internal.editor.Messages;
import org.junit.After;
import org.junit.Test;

public class LinkDialogTest {
	private final Display display = Display.getDefault();
	private final Shell editor = new Shell(display);

	@After
	public void closeEditor() {
		editor.dispose();
	}

	/** Opens the question dialog and answers it; returns what it showed: default button, message, checkboxes. */
	private String[] ask(LinkDialog dialog, String button, boolean check) {
		String[] shown = new String[3];
		display.timerExec(300, () -> {
			// The dialog is taken to be the editor's first child shell.
			Shell shell = editor.getShells()[0];
			shown[0] = shell.getDefaultButton().getText();
			shown[1] = find(shell, Link.class).get(0).getText();
			// Kept as text so the whole result compares as one string array.
			shown[2] = String.valueOf(checkboxes(shell).size());
			press(shell, button, check);
		});
		dialog.open();
		return shown;
	}

	@Test
	public void questionDialogAsksWithYesAsDefault() {
		// A null remember label gives no checkbox, hence the count 0.
		LinkDialog dialog = JsNatureEditorInitHandler.createQuestionDialog(editor, null);
		assertArrayEquals(new String[] { YES_LABEL, JsUIMessages.JavaScriptProjectUtil_JS_upgrade_prompt, "0" },
				ask(dialog, YES_LABEL, false));
		assertEquals(0, dialog.getReturnCode());
		assertFalse(dialog.getToggleState());
	}

	@Test
	public void checkboxStateOutlivesTheDialog() {
		LinkDialog dialog = JsNatureEditorInitHandler.createQuestionDialog(editor, "Remember");
		assertEquals("1", ask(dialog, NO_LABEL, true)[2]);
		assertEquals(1, dialog.getReturnCode());
		// The box's state can still be read after the dialog has closed.
		assertTrue(dialog.getToggleState());
	}

	@Test
	public void standardImagesHaveAccessibleNames() {
		LinkDialog dialog = JsNatureEditorInitHandler.createQuestionDialog(editor, null);
		assertEquals(JFaceResources.getString("question"), dialog.getAccessibleMessageFor(dialog.getQuestionImage()));
		// An image that is none of the standard ones has no accessible name.
		assertNull(dialog.getAccessibleMessageFor(new Image(display, 1, 1)));
	}

	@Test
	public void helpRunnableHandsTheTopicToTheHelpSystem() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The workbench help system here prints the topic, so System.out is captured and restored
		// in finally even if run throws.
		System.setOut(new PrintStream(printed, true));
		try {
			new LinkDialog.HelpRunnable("/org.eclipse.wst.jsdt.doc/topic.html").run();
		} finally {
			System.setOut(out);
		}
		assertEquals("help: /org.eclipse.wst.jsdt.doc/topic.html", printed.toString().trim());
	}

	@Test
	public void messagesLoadFromTheirBundles() throws Exception {
		for (Class<?> messages : new Class<?>[] { Messages.class, JsUIMessages.class }) {
			for (Field field : messages.getFields()) {
				String text = (String) field.get(null);
				// NLS fills a field whose key is missing from the bundle with a text starting NLS
				// missing message; the field name serves as the failure message.
				assertFalse(field.getName(), text == null || text.startsWith("NLS missing message"));
			}
		}
	}
}
