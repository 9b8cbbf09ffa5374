/*
 * Keeps a doubly linked list whose elements hold their own prev and next links through ListNode,
 * while the list holds only head, tail and a size count. append links at the tail, remove unlinks
 * by identity, and clear drops both ends and resets the count.
 */
package unnamed;

/**
 * Doubly linked list of ListNode elements.
 */
public  final class NodeList
{
	private  ListNode head;
	private  ListNode tail;
	private  int size;
	
	public NodeList()
	{
		super();
	}
	
	public final ListNode getHead()
	{
		return (this.head);
	}
	
	public final ListNode getTail()
	{
		return (this.tail);
	}
	
	public final ListNode first()
	{
		return (this.head);
	}
	
	public final ListNode getFirst()
	{
		return (this.head);
	}
	
	public final ListNode getLast()
	{
		return (this.tail);
	}
	
	public final int count()
	{
		return (this.size);
	}
	
	public final int getSize()
	{
		return (this.size);
	}
	
	public final boolean isEmpty()
	{
		return ((this.head==null));
	}
	
	/**
	 * A null element is ignored; otherwise e becomes the tail and size grows by one, or is set to
	 * 1 when the list was empty.
	 */
	public final void append(final ListNode e)
	{
		if(e==null)
			return;
		
		if(this.head==null)
		{
			this.tail = e;
			this.head = this.tail;
			e.setPrev(null);
			this.size = 1;
		}
		else
		{
			e.setPrev(this.tail);
			this.tail.setNext(e);
			this.tail = e;
			this.size++;			
		}
		
		e.setNext(null);
	}
	
	/**
	 * Scans from head comparing by identity, so an element not in this list leaves the list and
	 * size unchanged; head and tail are moved before the neighbours are relinked, while l still
	 * holds its old links.
	 */
	public final void remove(final ListNode e)
	{
		for(ListNode l = this.head; l != null; l = l.next())
		{
			if(l==e)
			{
				if(l==this.head)
					this.head = l.next();
				
				if(l==this.tail)
					this.tail = l.prev();
				
				if(l.prev()!=null)
					l.prev().setNext(l.next());
				
				if(l.next()!=null)
				{
					l.next().setPrev(l.prev());
					l.setNext(null);
				}
				
				l.setPrev(null);
				this.size--;
				break;
			}
		}
	}
	

	
	public final void clear()
	{
		// The walk reads each node's next link, which the loop body leaves untouched.
		for(ListNode n = this.head; n != null; n = n.next())
		{			
			n.setPrev(null);
		}
		this.head = null;	
		this.tail = null;
		this.size = 0;
	}	
	
}
