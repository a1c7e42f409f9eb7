/*
 * Holds one question's text, its correct and selected answers and an answered flag, and pulls a
 * brace-enclosed comment out of a string.
 */
package com.renvavan.rumi;

public class Question {
	
	private String body;
	private boolean answered;
	private String correctanswer;
	private String selectedanswer;
	public void setBody(String mBody) {
		body = mBody;
		
	}
	public String getBody() {
		return body;
	}
	public void setAnswered(boolean mAnswered) {
		answered = mAnswered;
		
	}
	public boolean getAnswered() {
		return answered;
	}
	public void setCorrectanswer(String answer) {
		correctanswer = answer;
		
	}
	public String getCorrectanswer() {
		return correctanswer;
	}
	public void setSelectedanswer(String answer) {
		selectedanswer = answer;
		
	}
	public String getSelectedanswer() {
		return selectedanswer;
	}
	/**
	 * Returns the text between the first '{' and the first '}' after it, e.g. "a{bc}d" gives s=1,
	 * e=4 and "bc", and "{}" gives an empty string; a string lacking either brace gives "no
	 * comment".
	 */
	public String extractComment(String str) {
		int  s;
		int  e;
		String answer;
		if (str.contains("{")){
			if (str.contains("}")){	
			  s = -1;
			  e = -1;
				for (int i = 0; i < str.length(); i++) {
				    if (str.charAt(i) == '{'){
				        s = i;
				        break;
						  }	
				}
				 for (int j = s; j < str.length(); j++) { // find the closing brace after s
					    if (str.charAt(j) == '}'){
					        e = j;
					        break;
							  }	
					}
				 // When e is -1 there is no '}' after the '{', so there is no comment either.
				 if (s != -1 && e != -1){
					 answer=str.substring(s+1,e);}
				else{ answer="no comment";}
			}
			else {
				answer="no comment";
			}
		}
		else{
			  answer="no comment";
		}			
		return answer;
	}

}
