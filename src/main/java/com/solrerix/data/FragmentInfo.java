package com.solrerix.data;

import java.io.Serializable;

/** 登录返回的一个标签页 */
public class FragmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String image;
	private String selectImage;
	private String title;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSelectImage() {
		return selectImage;
	}

	public void setSelectImage(String selectImage) {
		this.selectImage = selectImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
