/*
 * Plays a one-word French round through the Swing input field and reads back the output document.
 * TestView and ToolBar are built for their static fields. Before every test the static pos is then
 * reset and Interface gets a fresh tabbed pane with two tabs.
 */
package mtv.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.Before;

import mtv.core.Lesson;
import mtv.core.Test;

public class TestViewTest {

	private Test test;

	@Before
	public void build() {
		Lesson lesson = new Lesson("Office");
		lesson.addWord("desk", "bureau");
		test = new Test(lesson);
		test.setLang(Lesson.FR);
		new TestView(test);
		TestView.pos = 0;
		new ToolBar(test);
		Interface.tabbedPane = new JTabbedPane();
		Interface.tabbedPane.add("Settings", new JPanel());
		Interface.tabbedPane.add("Test", new JPanel());
	}

	/**
	 * Posting an action event fires the field's listeners as Enter would, and then the whole
	 * output text is returned.
	 */
	private String type(String answer) throws Exception {
		TestView.input.setText(answer);
		TestView.input.postActionEvent();
		return TestView.sDoc.getText(0, TestView.sDoc.getLength());
	}

	@org.junit.Test
	public void wrongAnswerIsPrintedWithItsCorrection() throws Exception {
		ToolBar.testRunning();
		assertEquals("Office\n\"desk\" means :\ntable --- WRONG : The correct answer is \"bureau\"\n"
				+ "\nOffice\n\"desk\" means :\n", type("table"));
	}

	@org.junit.Test
	public void oneWordRoundEndsWithItsScore() throws Exception {
		ToolBar.testRunning();
		assertEquals("Office\n\"desk\" means :\nbureau\n\nYour score is : 1/1\n\n\n", type("bureau"));
		assertEquals("", TestView.input.getText());
		assertTrue(test.isFinished());

		// A second round is started, and only the end of the text is checked.
		ToolBar.testRunning();
		assertTrue(type("bureau").endsWith("bureau\n\nYour score is : 1/1\n\n\n"));
	}
}
