package com.ibm.mc.client.util;

import com.ibm.mc.client.McCopyable;

import java.util.Random;

/**
 * Holds data in a masked form so that it is not stored or
 * serialized in the clear.
 *
 */
public class McProtectedData implements McCopyable {

    static final long serialVersionUID = -4388309819903023020L;

    private byte[] data;

    public McProtectedData(){
      data = null;
    }

    /**
     * Contructs an McProtectedData object using the given byte[]
     * as data
     * @param        data A byte[] that you wish to store 
     */
    public McProtectedData(byte[] data){
      // Null gives null, and so does a masking failure.
      this.data = mask(data);
    }
    /**
     * Constructs an McProtectedData object holding the given string
     * in masked form.
     * @param data The string to store, may be null
     */
    public McProtectedData(String data){
	  if(data!=null){
          this.data = mask(McUtilities.stringToByteArrayUCS2(data));
	  } else {
		this.data = null;
      }
    }
    /**
     * sets an McProtectedData object using the given byte[]
     * as data
     * @param        data A byte[] that you wish to store 
     */
    public void setData(byte[] data){
      this.data = mask(data);
    }

    /**
     * Sets the data to the given string in masked form.
     * @param data The string to store, may be null
     */
    public void setData(String data){
	  if(data!=null){
	      this.data = mask(McUtilities.stringToByteArrayUCS2(data));
	  } else {
		this.data = null;
	  }
    }

    /**
     * The result is one byte longer than the input and keeps the key in its last byte, so the
     * input can be recovered. For input {0x10, 0x20} with key 3 it is {0x10, 0x24, 0x03}.
     */
    private static byte[] mask(byte[] data){
	  if(data==null){
		return null;
	  }
      // An empty input gives a one-byte result holding only the key.
      byte[] result = new byte[data.length+1];//last byte holds the mask key

      try{
        Random rand = new Random(System.currentTimeMillis());
        // The Java remainder keeps the sign of nextInt, so the key lies in -8..10. 1234 gives 46,
        // then 6, then 7; -1234 gives -46, then -6, then -5.
        int filler = rand.nextInt()%99%10+1;
        result[data.length] = (byte)filler;
        // Pairs are written in reverse order. The first byte of each pair is copied; the second is
        // shifted by its target index plus key+1, wrapping modulo 256.
        for(int i =0; i<data.length-1; i+=2){
          result[data.length-i-2] = data[i];
          result[data.length-i-2+1] = (byte)(data[i+1]+(data.length-i-2)+filler+1);
        } 
        if(data.length%2==1){//an odd last byte has no pair and goes first
          result[0] = (byte)(data[data.length-1]+filler+1);
        }
      }catch(Throwable t){
        McTrace.logError("McProtectedData.mask", "error masking the byte array", t);
        return null;
      }
      return result;
    }

    /**
     * Make a deep copy and return it.
     *
     * @return The deep cloned Object.
     * @exception  McException is thrown if the deep copy fails.
     */
    public Object deepCopy() throws McException
    {
      try
      {
        // Sharing the array is enough, because data is only ever replaced, never written in place.
        McProtectedData newObject = (McProtectedData)super.clone();

        //The masked byte array is shared with the copy.

        newObject.data = this.data;

        return newObject;
      }
      catch (Throwable t)
      {
        Object[] parms = new Object[1];
        parms[0] = this.getClass().getName();
        throw new McException(McService.getMessage("CPFB9B4", 2, parms), t);
      }

    }
    
    /** 
     * Called by clone to make a deep copy (is has to return a clone of the object).
     * Invokes deepCopy.
     * 
     * @exception CloneNotSupportedException is thrown if a problem occurs during the clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
      try 
      {
        return deepCopy();
      }
      catch (Throwable t)
      {
        Object[] parms = new Object[1];
        parms[0] = this.getClass().getName();
        McService.log(new McException(McService.getMessage("CPFB9B4", 2, parms), t));

        if (McTrace.isTraceErrorOn())
          McTrace.logError("McProtectedData.clone", toString(), t);

        // The cause is not attached here; it was logged just above.
        throw new CloneNotSupportedException("McProtectedData.clone has failed");
      }

    }

 
}
