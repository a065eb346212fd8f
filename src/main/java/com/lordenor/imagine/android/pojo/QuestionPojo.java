/*
 * Stores a question and its answer as one string, which is split on '~' the first time either
 * getter is called.
 */
package com.lordenor.imagine.android.pojo;

/**
 * 题目实体
 */
public class QuestionPojo {

	/**
	 * 含有答案的完整字符串：question~answer
	 */
	public String questonAndAnswer = "";
	
	private String answer = null;
	private String question = null;
	
	public QuestionPojo(String questonAndAnswer){
		this.questonAndAnswer = questonAndAnswer; 
	}
	
	public String getAnswer(){
		if(answer == null){
			// Both halves are cached together, so "Cat~Meow" gives question Cat and answer Meow;
			// text without '~' makes temps[1] throw.
			String temps[] = questonAndAnswer.split("~");
			question = temps[0];
			answer = temps[1];
		}
		return answer;
	}
	
	public String getQuestion(){
		if(question == null){
			String temps[] = questonAndAnswer.split("~");
			question = temps[0];
			answer = temps[1];
		}
		return question;
	}
}
