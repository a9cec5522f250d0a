/*
 * Describes one book from the books API: id, title, language, description, file url, thumbnail url
 * and two timestamps, filled by Gson from the annotated keys. It implements Parcelable.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order, with
 * the id stored as a tagged value.
 */
package com.valnelio.Books;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BooksModel implements Parcelable {

	@SerializedName("id")
	@Expose
	public Integer id;
	@SerializedName("title")
	@Expose
	public String title;
	@SerializedName("language")
	@Expose
	public String language;
	@SerializedName("description")
	@Expose
	public String description;
	@SerializedName("url")
	@Expose
	public String url;
	@SerializedName("thumbnailUrl")
	@Expose
	public String thumbnailUrl;
	@SerializedName("createdAt")
	@Expose
	public String createdAt;
	@SerializedName("updatedAt")
	@Expose
	public String updatedAt;

	public BooksModel() {
	}

	protected BooksModel(Parcel in) {
		// The id is read with readValue because writeValue stores a type tag with it. This lets a
		// null id survive the round trip, where readInt could not hold null.
		this.id = (Integer)in.readValue(Integer.class.getClassLoader());
		this.title = in.readString();
		this.language = in.readString();
		this.description = in.readString();
		this.url = in.readString();
		this.thumbnailUrl = in.readString();
		this.createdAt = in.readString();
		this.updatedAt = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written first, matching the read order in the Parcel constructor. The seven strings
		// follow in declaration order.
		dest.writeValue(id);
		dest.writeString(title);
		dest.writeString(language);
		dest.writeString(description);
		dest.writeString(url);
		dest.writeString(thumbnailUrl);
		dest.writeString(createdAt);
		dest.writeString(updatedAt);
	}

	/**
	 * Android uses this to recreate books. Both methods only delegate to the Parcel constructor or
	 * build a typed array.
	 */
	public static final Creator<BooksModel> CREATOR = new Creator<BooksModel>() {
		@Override
		public BooksModel createFromParcel(Parcel source) {
			return new BooksModel(source);
		}

		@Override
		public BooksModel[] newArray(int size) {
			return new BooksModel[size];
		}
	};
}
