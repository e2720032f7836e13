/*
 * Displays the checked lessons' words in a scrolling table inside a titled panel, with cells read
 * and edited through WordsTableModel on the same Test. The view observes that Test, and each
 * notification refreshes the table on the Swing event thread.
 */
package mtv.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import mtv.core.Test;

/**
 * List the words of the checked lessons in form of a JTable.
 */
public class WordsView extends JPanel implements Observer {

	private Test test;
	private JTable wordsTable;
	private JScrollPane scrollPane;

	public WordsView(Test t) {
		super(new BorderLayout());
		setBorder(new TitledBorder("Words"));

		this.test = t;

		// The model keeps no copy of the words, so a refresh is enough to show the Test's current
		// state.
		wordsTable = new JTable(new WordsTableModel(test));
		wordsTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		wordsTable.getColumnModel().getColumn(1).setPreferredWidth(150);
		wordsTable.setPreferredScrollableViewportSize(new Dimension(300, 360));
		wordsTable.setFillsViewportHeight(true);
		wordsTable.setSelectionForeground(Color.red);
		scrollPane = new JScrollPane(wordsTable);

		add(scrollPane, BorderLayout.NORTH);

		// Registered last, so a notification cannot reach update before wordsTable exists.
		test.addObserver(this);
	}

	/**
	 * Source and argument are ignored; any change triggers a full refresh.
	 */
	public void update(Observable o, Object arg) {
		update();
	}

	public void update() {

		Runnable doUpdateLaf = new Runnable() { // Update GUI
			public void run() {
				wordsTable.updateUI();
			}
		};
		// Swing components may only be touched on the event thread, so calls from other threads
		// are queued there instead.
		if (SwingUtilities.isEventDispatchThread()) {
			doUpdateLaf.run();
		} else {
			SwingUtilities.invokeLater(doUpdateLaf);
		}
	}
}
