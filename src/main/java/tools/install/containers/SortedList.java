package tools.install.containers;

import java.util.Vector;

////////////////////////////////////////////////
//
// Vector of strings that keeps its elements
// sorted as they are added, ascending or
// descending
//
////////////////////////////////////////////////

public class SortedList extends Vector {

   /****************************************
	* Function addToList - the function
	* inserts the string at its place in
	* ascending order
	*****************************************/
	public void addToList(String sElement) {
		int i = 0;
		while (i < size() && ((String) elementAt(i)).compareTo(sElement) <= 0)
			i++;
		insertElementAt(sElement, i);
	}

   /****************************************
	* Function addToListR - the function
	* inserts the string at its place in
	* descending order, so a directory comes
	* before the directories that hold it
	*****************************************/
	public void addToListR(String sElement) {
		int i = 0;
		while (i < size() && ((String) elementAt(i)).compareTo(sElement) >= 0)
			i++;
		insertElementAt(sElement, i);
	}
}
