/*
 * Loads one Test with two lessons and three words and wraps it in both settings table models. It
 * checks that table edits reach the Test's checked list, counts and saved file, and that changes
 * made on the Test show in the tables.
 */
package mtv.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import mtv.core.Test;

public class SettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Test test;
	private LessonsTableModel lessons;
	private WordsTableModel words;

	@Before
	public void load() throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), "Office\ndesk=bureau\ninvoice=facture\n\nTravel\nto rent=louer\n\n".getBytes("UTF-8"));
		test = new Test(file.getPath());
		lessons = new LessonsTableModel(test);
		words = new WordsTableModel(test);
	}

	@org.junit.Test
	public void lessonsTableChecksAndRenames() {
		assertEquals(Boolean.class, lessons.getColumnClass(1));
		// Unchecking Office leaves only Travel's word, so the checked word count, the max score
		// and the words table all drop to 1.
		lessons.setValueAt(false, 0, 1);
		assertEquals(1, test.getCheckedWordsCount());
		assertEquals(1, test.getMaxScore());
		assertEquals(1, words.getRowCount());
		assertEquals("louer", words.getValueAt(0, 1));

		lessons.setValueAt("Trips", 1, 0);
		assertEquals("Trips", lessons.getValueAt(1, 0));
		assertEquals("Trips", test.getLessonChecked(0).getName());

		test.checkAll(true);
		assertEquals(3, words.getRowCount());
		test.checkAll(false);
		assertEquals(0, words.getRowCount());
		assertEquals(false, lessons.getValueAt(0, 1));
	}

	@org.junit.Test
	public void editedWordIsSaved() throws Exception {
		lessons.setValueAt(false, 0, 1);
		// After Office is unchecked, row 0 of the words table is Travel's word, and save still
		// writes the unchecked lesson.
		words.setValueAt("rent", 0, 0);
		File saved = folder.newFile();
		test.save(saved.getPath());
		assertEquals("Office\ndesk=bureau\ninvoice=facture\n\nTravel\nrent=louer\n\n",
				new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
	}
}
