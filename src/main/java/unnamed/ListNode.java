/*
 * Declares the prev and next links a node must expose to NodeList.
 */
package unnamed;

/**
 * Element of a NodeList.
 */
public  interface ListNode
{	
	public  ListNode next();
	
	public  void setNext(final ListNode next);
	
	public  ListNode prev();
	
	public  void setPrev(final ListNode node);
	
	
}
