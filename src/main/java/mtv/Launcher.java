package mtv;

import mtv.core.Test;
import mtv.gui.Interface;

public class Launcher {
	
	public static void main(String[] args) {
		
			// Lessons are read from mtv.txt in the working directory.
			Test test = new Test("mtv.txt");
			
			// "console" plays the console version of the game instead of opening the window.
			if(args.length > 0 && args[0].equals("console")){
				test.setFinished(false);
				test.run();
			}
			else
				new Interface(test);
	}

}
