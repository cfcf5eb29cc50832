/*
 * Splits text into words. Wort2Wort first replaces listed HTML entities; then getwort scans the
 * text from stelle and collects runs of characters found in abc_list. set_Absatz stores every word
 * in wort_list, and getnextwort and getprewort move a cursor pos through it, returning "--1"
 * beyond either end. String_hatWort runs the same steps on a second, lazily made instance. Each
 * instance keeps mutable state (text, scan position, cursor, word list), which every call to
 * set_Absatz resets.
 */
package TextSearch;

import java.util.ArrayList;
import java.util.List;

public class WordGenerate {
private String line;
/**
 * stelle is where the next getwort call resumes in line; pos is the cursor into wort_list, -1
 * before the first word.
 */
private int stelle=0;
private int pos=0;
/**
 * Separate instance so that String_hatWort leaves this object's own words and cursor untouched.
 */
private WordGenerate wz;

	/**
	 * abc_list holds the characters that may form words; _list holds characters that come back as
	 * one-character words on their own.
	 */
	private List<String> 	abc_list = new ArrayList<String>();
	private List<String>     _list   = new ArrayList<String>();
	private List<String> wort_list  = new ArrayList<String>();


/**
 * Only membership is tested (indexOf), so repeated entries in this list change nothing.
 */
private void get_abc_list(  ){
	abc_list.add("A");
	abc_list.add("B");
	abc_list.add("C");
	abc_list.add("D");
	abc_list.add("E");
	abc_list.add("F");
	abc_list.add("G");
	abc_list.add("H");
	abc_list.add("I");
	abc_list.add("J");
	abc_list.add("K");
	abc_list.add("L");
	abc_list.add("M");
	abc_list.add("N");
	abc_list.add("O");
	abc_list.add("P");
	abc_list.add("Q");
	abc_list.add("R");
	abc_list.add("S");
	abc_list.add("T");
	abc_list.add("U");
	abc_list.add("V");
	abc_list.add("W");
	abc_list.add("X");
	abc_list.add("Y");
	abc_list.add("Z");
	abc_list.add("\ufffd");

	abc_list.add("\ufffd");
	abc_list.add("\ufffd");
	abc_list.add("\ufffd");
	
	abc_list.add("a");
	abc_list.add("b");
	abc_list.add("c");
	abc_list.add("d");
	abc_list.add("e");
	abc_list.add("f");
	abc_list.add("g");
	abc_list.add("h");
	abc_list.add("i");
	abc_list.add("j");
	abc_list.add("k");
	abc_list.add("l");
	abc_list.add("m");
	abc_list.add("n");
	abc_list.add("o");
	abc_list.add("p");
	abc_list.add("q");
	abc_list.add("r");
	abc_list.add("s");
	abc_list.add("t");
	abc_list.add("u");
	abc_list.add("v");
	abc_list.add("w");
	abc_list.add("x");
	abc_list.add("y");
	abc_list.add("z");
	
	abc_list.add("\ufffd");
	abc_list.add("\ufffd");
	abc_list.add("\ufffd");
	abc_list.add("\ufffd");
	
	abc_list.add("0");
	abc_list.add("1");
	abc_list.add("2");
	abc_list.add("3");
	abc_list.add("4");
	abc_list.add("5");
	abc_list.add("6");
	abc_list.add("7");
	abc_list.add("8");
	abc_list.add("9");
	abc_list.add("-");
	abc_list.add("+");
	abc_list.add("#");
	abc_list.add("/");
	abc_list.add("_");
	
    // "(" is the only entry, so it is the only character returned as a separate word.
    _list.add("(");
}

public WordGenerate( String line ){
	get_abc_list( );
	set_Absatz(  line );
}
/**
 * Until set_Absatz runs, wort_list is empty and getnextwort returns "--1".
 */
public WordGenerate(  ){ get_abc_list( );}


public void set_Absatz( String line){
	this.line = Wort2Wort(line);
	stelle=0;
	// -1 makes the first getnextwort return index 0.
	pos=-1;
	
	wort_list.clear();
	
		String wort =getwort();
		
		while(!wort.equals("--1")){
			wort_list.add(wort);
			
			wort =getwort();
		}
}
public String getnextwort(){
	pos++;
	if(pos>=wort_list.size()) {
		// The cursor stays on the last word. Example: with [a, b], after "b" and then "--1",
		// getprewort returns "a".
		pos--;return "--1";}
	else return wort_list.get(pos);
}
public String getprewort(){
	pos--;
	if(pos<0) {
		// Likewise the cursor stays at 0, so a following getnextwort returns the second word.
		pos++;return "--1";}
	else return wort_list.get(pos);
}

public boolean  String_hatWort(String str, String Wort){
	if( wz== null )wz = new WordGenerate( );
	
	wz.set_Absatz(str);
	String temp="";
	temp = wz.getnextwort();
	while(!temp.equals("--1")){
		// Only the token is lower-cased, so Wort must be given in lower case. Example: "haus"
		// matches "HAUS", but "Haus" matches nothing.
		if (temp.toLowerCase().equals(Wort) ){
			
			return true;
		}
		
		temp = wz.getnextwort();
	}
	
	
	return false;
}

/**
 * Replaces the listed entities with one character. i_0 counts the characters still to skip. The
 * replacement is emitted at the closing ';', so "a&nbsp;b" gives "a b". Matching is case-sensitive
 * except for the last two entities. Unknown entities are copied unchanged.
 */
public String Wort2Wort(String wort1){
	String wort="";
	String temp,temp_0 ="";
	int i_0=0;
	for(int i=0;i<wort1.length();i++){
		temp = wort1.substring(i,i+1);
		if(temp.equals("&")) {
			
			// Each test checks the remaining length first, so an entity cut off at the end of the
			// text is copied unchanged.
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&#228;") ){  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&auml;") ) {  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&Auml;") ) {  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&nbsp;")) {    temp_0=" "; i_0=5;} //Space

			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&#246;") ){  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&ouml;") ) {  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&Ouml;") ) {  temp_0="\ufffd"; i_0=5;}
			
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&uuml;") ) {  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&Uuml;") ) {  temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&#252;") ) {  temp_0="\ufffd"; i_0=5;}
			
			if( wort1.length()>=i+8&&wort1.substring(i,i+8).equals("&#x011F;") ) {  temp_0="g"; i_0=7;} // Latin small letter g with breve
			if( wort1.length()>=i+8&&wort1.substring(i,i+8).equals("&eacute;") ) {  temp_0="e"; i_0=7;} // Latin small letter e with acute 
				
			if( wort1.length()>=i+6&&wort1.substring(i,i+6).equals("&#223;") ) {    temp_0="\ufffd"; i_0=5;}
			if( wort1.length()>=i+7&&wort1.substring(i,i+7).equals("&szlig;") ) {    temp_0="\ufffd"; i_0=6;}
			if( wort1.length()>=i+8&&wort1.substring(i,i+8).toLowerCase().equals("&#x0107;") ) {    temp_0="c"; i_0=7;}
			if( wort1.length()>=i+8&&wort1.substring(i,i+8).toLowerCase().equals("&#x0161;") ) {      temp_0="\ufffd"; i_0=7;}
			
			
		}
		
		// temp_0 is cleared once it is emitted, so the characters that follow are copied as they
		// are.
		if(i_0==0) {
			if(temp_0.length()>0) {temp =temp_0;temp_0 ="";}
			wort +=temp;
		}else i_0--;
		
	}
	return wort;
}

private String getwort(){
	String wort ="";
	String temp="";
	for(int i=stelle;i<line.length();i++){
		temp =line.substring(i, i+1);
		stelle++;
		// Example: "ab(c" yields "ab", "(", "c". When "(" ends a word, stelle is stepped back
		// below so the next call returns it.
		if(_list.indexOf(temp)>-1&&wort.length()==0) {
			
			return temp;
		}	
		
		// Whitespace is skipped before a word and ends it after.
		if(temp.trim().length()>0){
	      if(abc_list.indexOf(temp)>-1)	wort +=temp;
	      else {
	    	  // Any other character outside abc_list ends the word and is dropped. If it comes
	    	  // first, an empty string is returned and stored as a word.
	    	  if(_list.indexOf(temp)>-1)stelle--;
	    	  break;
	      }
		}
		else
			if( wort.length()>0) 
				break;
		
	}
	// With no letters found and no character left, the end of the words is reached.
	if(wort.length()==0&&stelle>=line.length())return "--1";
	return wort;
}
/**
 * Left-pads with zeros up to lange, so "42" with 5 gives "00042"; longer strings come back
 * unchanged.
 */
public String String2String(String x ,int lange){
	String temp = x;
	while(temp.length()<lange) temp = "0"+temp;
	return temp;
}

}
