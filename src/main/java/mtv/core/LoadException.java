package mtv.core;

//if file doesn't match required format
@SuppressWarnings("serial")
public class LoadException extends Exception {

}
