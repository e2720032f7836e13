package mtv.gui;

import javax.swing.table.AbstractTableModel;

import mtv.core.Test;

public class LessonsTableModel extends AbstractTableModel {

	private Test test;
	private String[] columnNames = { "Lesson", "Checked" };

	public LessonsTableModel(Test t) {
		this.test = t;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getRowCount() {
		return test.getLength();
	}

	@Override
	public String getColumnName(int col) {
		return columnNames[col];
	}

	/**
	 * Column 1 holds Boolean values, so the table shows it as a check box.
	 */
	@Override
	public Class<?> getColumnClass(int col) {
		return col == 0 ? String.class : Boolean.class;
	}

	public Object getValueAt(int row, int col) {
		if (col == 0)
			return test.getLesson(row).getName();
		return test.getLesson(row).isChecked();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return true;
	}

	/**
	 * After a new name or a toggled box the checked list and max score are rebuilt, as checkAll
	 * does, so the words table and the counters follow.
	 */
	@Override
	public void setValueAt(Object value, int row, int col) {
		if (col == 0)
			test.getLesson(row).setName((String) value);
		else
			test.getLesson(row).check((Boolean) value);
		test.setChecked();
		test.setMaxScore();
	}
}
