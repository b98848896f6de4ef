package com.privovik.firefighters.inapp;

/**
 * One choice row for CustomCheckBoxAdapter and CustomListTextModel: an icon, a name and the mark
 * image (a tick or an empty image) shown beside the chosen row.
 */
public class ModelCheckBox {

	int image;
	String name;
	int imagecheck;

	// constructor
	public ModelCheckBox(int image,String name,int imagecheck){
		this.image=image;
		this.name=name;
		this.imagecheck=imagecheck;
	}

	public int getImage(){
		return this.image;
	}

	public String getName(){
		return this.name;
	}

	public int getImagecheck(){
		return this.imagecheck;
	}

	public void setImagecheck(int imagecheck){
		this.imagecheck = imagecheck;
	}
}
