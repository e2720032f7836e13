/*
 * Shows the words of the checked lessons as one editable two-column table: the lessons are laid
 * end to end in order, and each global row index is mapped to a lesson and a row inside it before
 * reading or writing that lesson's word.
 */
package mtv.gui;

import javax.swing.table.AbstractTableModel;

import mtv.core.Test;

public class WordsTableModel extends AbstractTableModel {

	private Test test;
	private String[] columnNames = { "English", "French" };

	public WordsTableModel(Test t) {
		this.test = t;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return test.getCheckedWordsCount();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		int offset = 0;
		int i = 0;
		// Skips whole lessons until the row falls inside one; with lessons of length 3 and 5, row
		// 4 passes lesson 0 (offset becomes 3) and lands on row 1 of lesson 1.
		while (row >= offset + test.getLessonChecked(i).getLength()) {
			offset += test.getLessonChecked(i).getLength();
			i++;
		}
		return test.getLessonChecked(i).getWord(col, row - offset);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return true;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		int offset = 0;
		int i = 0;
		while (row >= offset + test.getLessonChecked(i).getLength()) {
			offset += test.getLessonChecked(i).getLength();
			i++;
		}
		test.getLessonChecked(i).setWord(col, row - offset, (String) value);
	}
}
