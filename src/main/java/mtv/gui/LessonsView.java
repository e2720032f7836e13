/*
 * Panel listing the lessons in a table backed by LessonsTableModel over the shared Test, with
 * check boxes that push lesson selection, question direction and reasking into Test, and labels
 * counting checked lessons and words. The boxes only call into Test; they are brought back in line
 * with Test when it notifies this observer, and update redoes that sync on the Swing event thread.
 */
package mtv.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import mtv.core.Lesson;
import mtv.core.Test;

/**
 * 
 * Panel that displays the list of lessons read from the vocabulary list
 * 
 */
@SuppressWarnings("serial")
public class LessonsView extends JPanel implements Observer {

    /**
     * selectAll and removeAll are not linked to each other; update unticks each one once Test's
     * state no longer matches it. The two direction boxes are kept mutually exclusive by their
     * listeners.
     */
    private JCheckBox selectAll, removeAll, frenchToEnglish, englishToFrench,
	    reasking;
    private Test test;
    private JTable lessonsTable;
    private JScrollPane scrollPane;
    private JLabel wordsCount;
    private JLabel lessonsCount;
    private JPanel bottom;

    /**
     * Default Construtor
     * 
     * @param inTest
     *            The associate Test instance
     */
    public LessonsView(Test inTest) {
	super(new BorderLayout());

	setBorder(new TitledBorder("Lessons"));

	test = inTest;

	lessonsTable = new JTable(new LessonsTableModel(test));
	lessonsTable.getColumnModel().getColumn(0).setPreferredWidth(150);
	lessonsTable.getColumnModel().getColumn(1).setPreferredWidth(50);
	lessonsTable.setPreferredScrollableViewportSize(new Dimension(200, 200));
	lessonsTable.setFillsViewportHeight(true);
	lessonsTable.setSelectionForeground(Color.red);

	scrollPane = new JScrollPane(lessonsTable);

	selectAll = new JCheckBox("Select all", true);
	selectAll.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		// Acts only when the box is being ticked and some lesson is still unchecked; unticking it
		// leaves every lesson checked.
		if (selectAll.isSelected() && !test.allChecked())
		    test.checkAll(true);
	    }

	});

	removeAll = new JCheckBox("Remove all", false);
	removeAll.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ev) {
		// Acts only when the box is being ticked and at least one lesson is checked.
		if (removeAll.isSelected() && test.getCheckedLength() != 0)
		    test.checkAll(false);
	    }
	});

	frenchToEnglish = new JCheckBox("French to English", true);
	// Ticking one direction box sets the language and unticks the other, and unticking it ticks
	// the other. That tick fires the other box's listener, which sets its own language, so one box
	// stays ticked. The listener may refer to englishToFrench, which is created below, because it
	// only runs after construction.
	frenchToEnglish.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent ev) {
		if (ev.getStateChange() == ItemEvent.SELECTED) {
		    test.setLang(Lesson.ENG);
		    englishToFrench.setSelected(false);
		} else
		    englishToFrench.setSelected(true);
	    }
	});

	englishToFrench = new JCheckBox("English to French", false);
	englishToFrench.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent ev) {
		if (ev.getStateChange() == ItemEvent.SELECTED) {
		    test.setLang(Lesson.FR);
		    frenchToEnglish.setSelected(false);
		} else
		    frenchToEnglish.setSelected(true);
	    }
	});

	reasking = new JCheckBox("Reask wrong words", true);
	reasking.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent ev) {
		// The reasking flag in Test always mirrors the box state.
		test.setReasking(ev.getStateChange() == ItemEvent.SELECTED);
	    }

	});

	// Counts are read once here; update rewrites both labels on every notification from Test.
	lessonsCount = new JLabel("  Lessons count : " + test.getCheckedLength());
	wordsCount = new JLabel("  Words count : " + test.getCheckedWordsCount());

	this.add(scrollPane, BorderLayout.CENTER);

	// The 5 by 2 grid fills row by row: select all and French to English, remove all and English
	// to French, reask and a blank cell, two blanks, then the two count labels.
	bottom = new JPanel(new GridLayout(5, 2, 5, 0));
	bottom.add(selectAll);
	bottom.add(frenchToEnglish);
	bottom.add(removeAll);
	bottom.add(englishToFrench);
	bottom.add(reasking);
	bottom.add(new JLabel(""));

	bottom.add(new JLabel(""));
	bottom.add(new JLabel(""));
	bottom.add(lessonsCount);
	bottom.add(wordsCount);

	this.add(bottom, BorderLayout.SOUTH);

	// Registered last, after every field that update reads has been set.
	test.addObserver(this);
    }

    /**
     * Updates when instance of Test notifies its changes
     */
    public void update(Observable o, Object obj) {
	this.update();
    }

    /**
     * Update function
     */
    public void update() {
	// Rebuilds the panel's look-and-feel delegate, then syncs the boxes and counts with Test.
	Runnable theGUIUpdate = new Runnable() {
	    public void run() {
		updateUI();
		// Only unticks: selectAll is cleared as soon as any lesson is unchecked, and removeAll as
		// soon as any lesson is checked. Ticking either one is left to the user.
		if (!test.allChecked())
		    selectAll.setSelected(false);

		if (test.getCheckedLength() != 0)
		    removeAll.setSelected(false);

		wordsCount.setText("Words count : "
			+ test.getCheckedWordsCount());
		lessonsCount
			.setText("Lessons count : " + test.getCheckedLength());
	    }
	};

	// Test may notify from any thread, but Swing components must be changed on the event thread,
	// so the work runs at once only when already there and is queued otherwise.
	if (SwingUtilities.isEventDispatchThread())
	    theGUIUpdate.run();
	else
	    SwingUtilities.invokeLater(theGUIUpdate);
    }

}
