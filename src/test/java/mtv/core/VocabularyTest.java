/*
 * Checks the core classes on loading and saving the lesson text format, the rules for accepting an
 * answer, and a scored round played both through the GUI's calls and through the console loop. The
 * JUnit annotation is written in full because mtv.core.Test shadows its name.
 */
package mtv.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public class VocabularyTest {

	/**
	 * Each lesson is a name line, then one English=French line per word, then a blank line.
	 */
	private static final String FILE = "Office\ndesk=bureau\nto hire=embaucher, engager\n\nTravel\nto rent=louer (une voiture)\n\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes UTF-8 to a new file in the temporary folder, which the rule replaces for each test,
	 * and returns its path.
	 */
	private String write(String text) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file.getPath();
	}

	private Test oneWord() {
		Lesson lesson = new Lesson("Office");
		lesson.addWord("desk", "bureau");
		return new Test(lesson);
	}

	@org.junit.Test
	public void loadsLessonsAndWords() throws Exception {
		Test test = new Test(write(FILE));
		assertEquals(2, test.getLength());
		assertEquals(2, test.getCheckedLength());
		assertEquals(3, test.getWordsCount());
		assertEquals(3, test.getCheckedWordsCount());
		assertEquals("Travel", test.getLesson(1).getName());
		// The French side is the whole text after '=', commas included.
		assertEquals("embaucher, engager", test.getLesson(0).getWord(Lesson.FR, 1));
	}

	@org.junit.Test
	public void blankLinesAndEmptyLessonsAddNoLesson() throws Exception {
		// A leading blank line and a named lesson with no words add nothing.
		Test test = new Test(write("\n" + FILE + "\nEmpty\n\n"));
		assertEquals(2, test.getLength());
		assertEquals(2, test.getCheckedLength());
		assertEquals(3, test.getWordsCount());
	}

	@org.junit.Test(expected = LoadException.class)
	public void fileWithoutWordsIsRejected() throws Exception {
		// A file whose only lesson has no words is rejected with LoadException.
		new Test().load(write("Office\n"));
	}

	@org.junit.Test
	public void saveThenLoadGivesBackTheLessons() throws Exception {
		String saved = folder.newFile().getPath();
		new Test(write(FILE)).save(saved);
		assertEquals(FILE, new String(Files.readAllBytes(new File(saved).toPath()), "UTF-8"));
		Test test = new Test(saved);
		assertEquals("Office", test.getLesson(0).getName());
		assertEquals("to rent=louer (une voiture)\n", test.getLesson(1).toString());
	}

	@org.junit.Test(expected = IOException.class)
	public void failedSaveIsThrown() throws Exception {
		new Test(write(FILE)).save(new File(folder.getRoot(), "missing/mtv.txt").getPath());
	}

	@org.junit.Test
	public void answerRules() {
		Lesson lesson = new Lesson("Rules");
		lesson.addWord("to hire", "embaucher, engager");
		lesson.addWord("to rent", "louer (une voiture)");
		lesson.addWord("maybe", "peut-etre");
		// Matching ignores case and outer spaces and takes a hyphen as a space. It accepts any one
		// comma-separated meaning but not part of one, makes a bracketed note optional, and
		// rejects empty or null input.
		assertTrue(lesson.compare(Lesson.ENG, 0, "To HIRE"));
		assertTrue(lesson.compare(Lesson.ENG, 0, " to hire "));
		assertTrue(lesson.compare(Lesson.FR, 2, "peut etre"));
		assertTrue(lesson.compare(Lesson.FR, 0, "embaucher"));
		assertTrue(lesson.compare(Lesson.FR, 0, "engager"));
		assertFalse(lesson.compare(Lesson.FR, 0, "engage"));
		assertTrue(lesson.compare(Lesson.FR, 1, "louer"));
		assertTrue(lesson.compare(Lesson.FR, 1, "louer (une voiture)"));
		assertFalse(lesson.compare(Lesson.FR, 1, ""));
		assertFalse(lesson.compare(Lesson.FR, 1, null));
	}

	// The calls that ToolBar and TestView make for a test and each answer.
	private void start(Test test) {
		test.setFinished(false);
		test.copy();
		test.question();
		test.setMaxScore(0);
	}

	private void answer(Test test, String input) {
		test.setInput(input);
		test.answer();
	}

	@org.junit.Test
	public void roundCountsErrorsAndScore() {
		Test test = oneWord();
		test.checkAll(false);
		assertEquals(0, test.getCheckedWordsCount());
		test.checkAll(true);
		test.setLang(Lesson.FR);

		start(test);
		assertEquals("\"desk\" means :", test.getOutput());
		answer(test, "table");
		// A wrong answer shows the correct one and counts an error, but reasking keeps the round
		// open.
		assertEquals("bureau", test.getOutput());
		assertEquals(1, test.getErrors());
		assertFalse(test.isFinished());
		test.question();
		answer(test, "Bureau");
		assertTrue(test.isFinished());
		// Two answers, one of them right, give 1/2, and the capital letter did not matter.
		assertEquals("\n\nYour score is : 1/2\n\n\n", test.getOutput());
		assertEquals(1, test.getLessonChecked(0).getLength());

		// Without reasking, a wrong answer on the only word ends the round at 0/1.
		test.setReasking(false);
		start(test);
		answer(test, "table");
		assertTrue(test.isFinished());
		assertEquals("\n\nYour score is : 0/1\n\n\n", test.getOutput());
	}

	@org.junit.Test
	public void consoleGameEndsWithItsScore() {
		Test test = oneWord();
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The real streams are restored in finally, so later tests keep the console even if run
		// throws.
		System.setIn(new ByteArrayInputStream("f\ntable\nbureau\n".getBytes()));
		System.setOut(new PrintStream(printed));
		try {
			test.setFinished(false);
			test.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains("Office\n\"desk\" means :\n---WRONG : the correct answer is bureau\n"));
		assertTrue(text.endsWith("Your score : 1/1\n"));
	}
}
