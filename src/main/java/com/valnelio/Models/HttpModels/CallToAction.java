/*
 * Gson-mapped prompt with text, a title, a url and button text. The constructor sets only text and
 * clears buttonText. The title can be changed later with setTitle, while url and buttonText keep
 * whatever deserialization put there and are otherwise null.
 */
package com.valnelio.Models.HttpModels;

import com.google.gson.annotations.SerializedName;

public class CallToAction
{
	
  @SerializedName(value = "text") private String text;
  @SerializedName(value = "title") private String title;
  @SerializedName(value = "url") private String url = null;
  @SerializedName(value = "button_text") private String buttonText;
  
  public CallToAction(String text)
  {
    this.text = text;
    this.buttonText = null;
  }
  
  public final String getTitle()
  {
    return this.title;
  }
  
  public final void setTitle(String title)
  {
    this.title = title;
  }

public final String getUrl() {
	return url;
}

public final String getText() {
	return text;
}

public final String getButtonText() {
	return buttonText;
}
}
