/*
 * Serializable pair of a public string key and int value.
 */
package talrolin;


public class StringInt implements java.io.Serializable {
	public StringInt()
	{ key = new String(""); value = 0; }
	public StringInt(String k,int v)
	{ key=k; value=v; }
	public String key; 
	public int value;
}
