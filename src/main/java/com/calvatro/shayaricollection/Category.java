/*
 * Holds one category's fields as a plain data object. Its constructors fill different subsets: the
 * Date ones set the feature window as Date values, and the String ones set separate string fields.
 * The two forms are never converted into each other, so whichever form was not set reads as null.
 * The string dates have getters but no setters. Priority is set only by the eight-argument
 * constructor or by setPriority, and otherwise stays 0.
 */
package com.calvatro.shayaricollection;

import java.util.Date;

public class Category {
	
	//private variables
	int _id;
	String _name;
	String _text;
	String _image;
	/**
	 * Date form of the feature window, filled by the Date constructors or the setters;
	 * LiveUpdateHandler sets both from a fixed parsed date.
	 */
	Date _featureStart;
	Date _featureEnd;
	int _messageCount;
	/**
	 * String form of the feature window, filled only by the String constructors; otherwise the _s
	 * getters return null.
	 */
	String _featureStart_s;
	String _featureEnd_s;
	int _priorityOrder;
	
	// Empty constructor
	public Category(){
		
	}
	
	/**
	 * Leaves priority at 0 and the string dates null.
	 */
	public Category(int id, String name, String text, String image, Date featureStart, Date featureEnd, int messageCount){
		this._id = id;
		this._name = name;
		this._text = text;
		this._image = image;
		this._featureStart = featureStart;
		this._featureEnd = featureEnd;
		this._messageCount = messageCount;
	}
	
	public Category(int id, String name, String text, String image, Date featureStart, Date featureEnd){
		this._id = id;
		this._name = name;
		this._text = text;
		this._image = image;
		this._featureStart = featureStart;
		this._featureEnd = featureEnd;
	}
	
	public Category(int id, String name, String text, String image, String featureStart, String featureEnd){
		this._id = id;
		this._name = name;
		this._text = text;
		this._image = image;
		this._featureStart_s = featureStart;
		this._featureEnd_s = featureEnd;
	}
	
	
	/**
	 * The only constructor that sets priority; LiveUpdateHandler uses it for new categories,
	 * passing the ID as the priority.
	 */
	public Category(int id, String name, String text, String image, String featureStart, String featureEnd, int messageCount, int priorityOrder){
		this._id = id;
		this._name = name;
		this._text = text;
		this._image = image;
		this._featureStart_s = featureStart;
		this._featureEnd_s = featureEnd;
		this._messageCount = messageCount;
		this._priorityOrder = priorityOrder;
	}
	
	public Category(int id, String name, String text, String image, String featureStart, String featureEnd, int messageCount){
		this._id = id;
		this._name = name;
		this._text = text;
		this._image = image;
		this._featureStart_s = featureStart;
		this._featureEnd_s = featureEnd;
		this._messageCount = messageCount;
	}
	
	// getting ID
	public int getID(){
		return this._id;
	}
	
	// setting id
	public void setID(int id){
		this._id = id;
	}
	
	// getting name
	public String getName(){
		return this._name;
	}
	
	// setting name
	public void setName(String name){
		this._name = name;
	}
	
	// getting text
	public String getText(){
		return this._text;
	}
	
	// setting text
	public void setText(String text){
		this._text = text;
	}
	
	// getting image
	public String getImage(){
		return this._image;
	}
	
	// setting image
	public void setImage(String image){
		this._image = image;
	}
	
	// getting Feature Start
	public Date getFeatureStartDate(){
		return this._featureStart;
	}
	
	// setting Feature Start
	public void setFeatureStartDate(Date featureStart){
		this._featureStart = featureStart;
	}
	
	// getting Feature End
	public Date getFeatureEndDate(){
		return this._featureEnd;
	}
	
	// setting Feature End
	public void setFeatureEndDate(Date featureEnd){
		this._featureEnd = featureEnd;
	}
	
	public int getMessageCount(){
		return this._messageCount;
	}
	
	public void setMessageCount(int messageCount){
		this._messageCount = messageCount;
	}
	
	public String getFeatureStartDate_s(){
		return this._featureStart_s;
	}
	
	public String getFeatureEndDate_s(){
		return this._featureEnd_s;
	}
	
	/**
	 * Returns 0 unless the eight-argument constructor or setPriority supplied a value.
	 */
	public int getPriority(){
		return _priorityOrder;
	}
	
	public void setPriority(int priority){
		_priorityOrder = priority;
	}
}
