package mtv;

import mtv.core.Test;
import mtv.gui.Interface;

public class Launcher {
	
	public static void main(String[] args) {
		
			// Lessons are read from mtv.txt in the working directory.
			Test test = new Test("mtv.txt");
			new Interface(test);
	}

}
