/*
 * Describes one language by id, name, national flag and code; the empty constructor leaves the id
 * 0, the flag false and the strings null.
 */
package com.nordania.app.model;

public class Language 
{
	
	public int language_id; 
	public String language_name;
	public boolean language_is_national;
	public String language_code;
	
	
	public Language(){
		
	}
	
	

	

	public Language(int language_id, String language_name,
			boolean language_is_national, String language_code) {
		super();
		this.language_id = language_id;
		this.language_name = language_name;
		this.language_is_national = language_is_national;
		this.language_code = language_code;
	}





	/**
	 * Prints only the name and code, ending with a newline, so Country.toString lists one language
	 * per line.
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append("LanguageName "+language_name+" LanguageCode "+language_code+"\n");
		
		return stringBuilder.toString();
	}

	
}
