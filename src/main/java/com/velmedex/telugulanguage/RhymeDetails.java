/*
 * Plain holder of a rhyme's name, URL and language strings.
 */
package com.velmedex.telugulanguage;

public class RhymeDetails  {
	public String RHYME_NAME;
	public String URL;
	public String LANGUAGE;
}
