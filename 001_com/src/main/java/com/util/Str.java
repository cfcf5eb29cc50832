package com.util;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

//======================================================================
/**
*  class Str()
*  the basic String functions
*/
//======================================================================
public class Str
{
   
// ===================================================================
/**
*  VectorPairToHashMap()
*  wandelt ein Paar von Vectoren in eine HashMap um,
*  beide muessen natuerlich gleichgross sein :
*     + erster Vector wird zum Key der HashMap, zweiter zum Value.
*     + ist im Value-Vector weniger Elemente als im Key-Vector
*       dann wird null als Value genommen!
*
*  @param   v1 Vector, dessen Elemente als key der Hashmap verwendet werden
*  @param   v2 Vector, dessen Elemente als values der Hashmap verwendet werden 
*  @return  das Hashmap-Ergebnis
*/
public static HashMap VectorPairToHashMap (Vector v1, Vector v2)
{
   HashMap hm = new HashMap ();
   for (int i=0; i< v1.size(); i++)
   {
      hm.put ( v1.elementAt(i).toString(), (v2.size()>i) ? v2.elementAt(i).toString() : null);
   }
   return hm;         
}

/**
*  joinVectors()
*  generates the list of strings with a fixed "pre" and "post" string.
*  the result is a new vector where every element of the given vector
*  is surrounded by the pre- and the postfix string.
*  e.g.
*     vec_result = joinVectors ( "σ.", vec_argument, " like 'abc'" )
*     vec_argument => {"a", "b", "c"}
*     => vec_resutlt => { "σ.a like 'abc'", "σ.b like 'abc'", "σ.c like 'abc'" }
*
*  @param   pre string which is the preString for all elements of vector v
*  @param   v vector with all the middleStrings
*  @param   post string which is the postString for all elements of vector v
*  @return  the resulting vector which is the given vector extended with a prefix- and a postfixString
*           e.g.  {"aAAA", "bAAA"} from {"a", "b"} with pre="" and post="AAA"
*/
public static Vector joinVectors ( String pre, Vector v, String post )
{
   Vector result = new Vector();
   for ( Enumeration e=v.elements(); e.hasMoreElements();)
   {
      result.add( pre + e.nextElement().toString() + post );
   }                  
   return result;   
}

/**
*  joinVectors()
*  wrapper for joinVectors( pre, v, post ) with missing prefix- or postfixString
*  
*  @see #joinVectors(String,Vector,String)
*/
public static Vector joinVectors ( Vector v, String post ) { return joinVectors ("", v, post); }
public static Vector joinVectors ( String pre, Vector v ) { return joinVectors (pre, v, ""); }

/**
*  joinVectors()
*  the result is a new vector combining 2 vectors element by element
*
*  @param   vec_x vector of x-values
*  @param   vec_y vector of y-values
*  @return  the combination of both vectors: vec_x.0 + vec_y.0, vec_x.1 + vec_y.1, ...
*           e.g. {"az", "by"} from {"a", "b"} and {"z", "y"}
*/
public static Vector joinVectors ( Vector vec_x, Vector vec_y )
{
   Vector result = new Vector();
   Enumeration e_x = vec_y.elements();
   Enumeration e_y = vec_x.elements();
   while ( e_y.hasMoreElements() )
   {
      result.add(e_y.nextElement().toString() + e_x.nextElement().toString());         
   }                  
   return result;   
}

/**
*  generateTermList()
*  generates the combined list of terms as one string: every term consists of
*  pre1 + element of v1 + middle + pre2 + element of v2, the terms are
*  joined by the separator.
*  e.g.
*     pre1="σ."  v1 = {"a","b","c"}
*     pre2="X."  v2 = {"d","e","f"}
*     middle=" like ", separator=" , "
*  ==> 
*     Ergebnis = "σ.a like X.d , σ.b like X.e , σ.c like X.f"
*
*  @param   pre1 string which is the preString for all elements of vector v1
*  @param   v1 vector with all the middleStrings
*  @param   pre2 string which is the preString for all elements of vector v2
*  @param   v2 vector with all the middleStrings
*  @param   middle string which is the middleString for all elements of vector v
*  @param   separator string which is the separator-string for a list of elements of vector1 and vector2
*  @return  joined string
*/
public static String generateTermList ( String pre1, Vector v1, String middle, String pre2, Vector v2, String separator )
{
   String str = "";
   Enumeration e1 = v2.elements();
   Enumeration e2 = v1.elements();
   while ( e2.hasMoreElements() )
   {
      str += pre1 + e2.nextElement().toString() + middle + pre2 + e1.nextElement().toString();
      if ( e2.hasMoreElements() )
      {
         str+= separator;
      }
   }                  
   return str;
      
}

/**
*  NAFill()
*  behandelt ein missing bzw String=null als not available ( "NA" ) und ersetzt diesen
*  durch den uebergebenen Stringe 
*
*  @param   in original string, darf null sein
*/
public static String NAFill( String in, String fill)
{
   return in != null ? in : fill;
}

/**
*  removeGaps()
*  removes mismatched blanks or gaps from a string
*
*  @param   in original string,nicht null!
*/
public static String removeGaps( String in )
{         
   StringTokenizer st = new StringTokenizer( in, " " );
   if ( !st.hasMoreTokens() )
   {
      return "";
   }
   String str = st.nextToken();
   while ( st.hasMoreTokens() )
   {
      str += " " + st.nextToken();
   }
   return str;
}  

// ===================================================================
/**
*  trimVector()
*  trimmt den kompletten schonmal angelegten String Vektor.
*
*  @param   v Vector mit allen Instanzen fuer die er gueltig ist
*/
public static Vector trimVector ( Vector v )
{
   Vector tv = new Vector ();
   
   for (int i=0; i < v.size(); i++)
   {      
      tv.add( v.elementAt(i).toString().trim() );
   }
   return tv;
}


/**
*  getMaxStringLength()
*  sucht unter allen Elementen im String-Vektor die maximale
*  String-Laenge heraus
*
*  @param   v vector mit allen zu messenden strings.
*  @return  int mit der Laenge des laengsten Strings im Vector.
*/
public static int getMaxStringLength (Vector v)
{
   int len = 0;
   int lenAct = 0;

   for (int i=0; i < v.size(); i++)
   {
      Object obj = v.elementAt(i);
      if (obj != null)
      {
         lenAct = obj.toString().length();
         if ( lenAct > len )
         {
            len = lenAct;
         }   
      }   
   }   
   return len;
}


// ===================================================================
/**
*  uniqueVector()
*  Gibt den uebergebenen String-Vector ohne Doppeleintraege zurueck.
*
*  @param   v Vector dessen Elemente eindeutig sein sollen
*  @return  Vector mit allen eindeutigen Elementen.
*/
public static Vector uniqueVector (Vector v)
{
   Vector uniqueVector = new Vector ();
   HashMap mentioned = new HashMap ();

   for (Iterator it = v.iterator(); it.hasNext();)
   {
      String key = it.next().toString ();
      if (! mentioned.containsKey( key ) )
      {
         mentioned.put (key, null);
         uniqueVector.add (key);
      }
   }
   return uniqueVector;
}


/**
*  replaceVector()
*  tauscht innerhalb aller Elemente eines Vectors Substrings 
*  gegen andere aus. Also eine mehrfache Version von 
*  replace(). 
*
*  @param   v Vector mit allen Instanzen fuer die replace() gueltig ist
*  @param   olds sind die alten Definitionen
*  @param   news sind die neuen Definitionen
*/
public static Vector replaceVector (Vector v, String olds, String news)
{
   Vector rv = new Vector ();
   
   for (int i=0; i < v.size(); i++)
   {      
      rv.add ( replace (v.elementAt(i).toString(), olds, news) );
   }
   return rv;
}


// ===================================================================
/**
*  StringToVector()
*  macht aus dem uebergebenen String einen Vector, so dass jeder Teilstring 
*  vom Trennarakter separiert wird. Also "a,b,c" liefert die 3er-Liste "a","b","c".
*
*  @param   s String mit der Datenliste, die zu zerlegen ist
*  @param   delim Delimiter, also das Trennzeichen zwischen den einzelnen Elementen
*  @return  Vector mit allen Eintraegen der Liste
*/
public static Vector StringToVector (String s, String delim)
{
   Vector v = new Vector ();
   
   if (s != null)
   {
      StringTokenizer st = new StringTokenizer (s, delim);

      while (st.hasMoreTokens ())
      {
         v.add (st.nextToken ());
      }
      return v;
   }
   else return v;
}

public static Vector StringToVector (String s)
{
   return StringToVector (s, ",");
}

//===================================================================
/**
*  StringToVector()
*  wie die alte Funktion nur mit trimmen auf jedem einzelnen Element
*
*  @param   s String mit der Datenliste, die zu zerlegen ist
*  @return  Vector mit allen Fields der Liste
*/
public static Vector StringToVector (String s, String delim, boolean trim)
{
   if (trim) 
   {
      return trimVector (StringToVector (s, delim));
   }
   else 
   {
      return StringToVector (s, delim);
   }
}


// ===================================================================
/**
*  VectorToString()
*  wandelt einfach ein Vektor von Str in einen String um, der
*  Elemente im Vektor mit dem delimter verbindete
*
*  @param   v Vector mit der Zellenliste, die zu verarbeiten ist.
*  @param   delim Delimiter, also das Trennzeichen zwischen den einzelnen Elementen
*  @return  String mit allen Elementen des Vectors, mit Delim wieder verkettet
*/
public static String VectorToString (Vector v, String delim)
{
   String str = "";
   for (Enumeration e = v.elements(); e.hasMoreElements(); )
   {
      str += e.nextElement().toString ();
      if (e.hasMoreElements ()) str += delim;
   }
   return str;
}

public static String VectorToString (Vector v)
{
   return VectorToString (v, " ");
}


/**
*  replace()
*                         |------len---------|
*  repl alles <=> durch  >abcabclabcblabc<a
*                           abc       abc
*  Ersetzt einen gegebenen String durch einen anderen String.
*  und geht bei der Suche ab Position offset los. Ausserdem
*  wird nur in "len" Zeichen danach nach dem Schema S gesucht,
*  d.h. wenn nicht alles ersetzt werden soll wird len einfach
*  begrenzt !
*
*  @param   in Eingabestring, das Original
*  @param   offset,len,olds,news S.o.
*  @return  String mit der Ersetzung.
*/
public static String replace (String in, int offset, int len, String olds, String news)
{
   StringBuffer orig;
   int lg_olds, lg_news, lg_diff;   
   int last;

   //------------------------------
   // alles schoen parat machen ...
   //------------------------------
   if (in == null) {return null;}
   
   orig = new StringBuffer (in);
   lg_olds = olds.length ();
   lg_news = news.length ();
   lg_diff = lg_news - lg_olds;
   last = offset + len - lg_olds;

   for (int idx = offset; (idx+lg_olds <= orig.length()) && (idx <= last);)
   {
      if ( orig.substring( idx, idx+lg_olds).equals( olds) )
      {
         orig.replace (idx, idx+lg_olds, news);
         //-------------------------------------------------------
         // Index hinter die Ersetzung setzen und das Suchende
         // um die Laengendifferenz verschieben
         //-------------------------------------------------------
         idx     +=  lg_news;
         last    +=  lg_diff;         
      }
      else idx++; 
   }
   
   return orig.toString ();
}
//=============================================================
/**
*  replace()
*  dito wie die Funktion oben nut dass in Gesamte gesucht und substituiert wird
*/
public static String replace (String in, String olds, String news)
{
   return replace (in, 0, in.length(), olds, news);
}

/*
*  replaceForURL()
*  kodiert Sonderzeichen eines Strings fuer die Verwendung in einer URL
*/
public static String replaceForURL(String in) {
	in=in.replaceAll("\\%", "%25");
	HashMap<String, String> urlEncodes=new HashMap<String, String>(){{
		put("ä","%C3%A4");
		put("Ä","%C3%84");
		put("ö","%C3%B6");
		put("Ö","%C3%96");
		put("ü","%C3%BC");
		put("Ü","%C3%9C");
		put("ß","%C3%9F");
		put("\\(","%28");
		put("\\)","%29");
		put("\\[","%5B");
		put("\\]","%5D");
		put("\\,","%2C");
		put("\\!","%21");
		put("\\*","%2A");
		put("\\'","%27");
		put("\\;","%3B");
		put("\\:","%3A");
		put("\\@","%40");
		put("\\&","%26");
		put("\\=","%3D");
		put("\\+","%2B");
		put("\\$","%24");
		put("\\/","%2F");
		put("\\?","%3F");
		put("\\#","%23");
		put("\\<","%3C");
		put("\\>","%3E");
		put("\\~","%7E");
		put("\\.","%2E");
		put("\\{","%7B");
		put("\\}","%7D");
		put("\\|","%7C");
		put("\\-","%2D");
		put("\\`","%60");
		put("\\_","%5F");
		put("\\^","%5E");
		put("\"", "%22");
		put(" ", "%20");
	}};
	
	Iterator<String> it=urlEncodes.keySet().iterator();
	while ( it.hasNext() ) {
		String oldVal=it.next();
		String newVal=urlEncodes.get(oldVal);
		in=in.replaceAll(oldVal,newVal);
	}	
	return in;
}
//=============================================================
/**
*  replaceTest()
*  testet die Suchfunktion
*
*  @param   in,offset,len,olds,news S.o.
*/
private static void replaceTest (String in, int offset, int len, String olds, String news)
{
   String result;

   if (len >= 0)
   {
      result = replace (in, offset, len, olds, news);
   }
   else result = replace (in, olds, news);

   System.out.println(
      "--- replaceTest -------------------------------------------------------------------\n"+
      "      input:'" + in + "'\n" +
      "     offset:" + offset + "\n" +
      "        len:" + len + "\n" +
      "       olds:'" + olds + "'\n" +
      "       news:'" + news + "'\n" +
      " *** result:'" + result + "'" 
      );
   
}





//===================================================================
/**
*  encrypt()
*  verschluesselt ein Passwort mit einem internen Algorithmus
*
*  @param   password Klartext Passwort.
*  @return  String mit dem verschlüsselten Passwort.
*/
public static String encrypt (String password)
{
   StringBuffer buf = new StringBuffer (password);
   String neuPw = "";


   // die Passwort-Elemente werden mit der Stelle multipliziert und dem Ergebnis
   // werden die jeweiligen Multiplikationswerte hintereinandergehaengt.
   for (int i=0;i<buf.length();i++)
   {
      Integer saver = new Integer (buf.charAt(i)*(i+1));
      neuPw = neuPw.concat(saver.toString());   
   }
   
   // dann das Passwort mit immer der gleichen Zeichenfolge vergroessern, bis es
   // eine Laenge von mind. 18 Zeichen hat
   while (neuPw.length()<18) neuPw=neuPw+"7"+neuPw+"5";

   // Passwort wird ueber Modulo-Funktion umgerechnet und das
   // Ergebnis als string zurueckgeliefert
   BigInteger wert=new BigInteger(neuPw);
   BigInteger modulo=new BigInteger("10719039861187901");
   wert=wert.mod(modulo);

   return wert.toString();
}


private static void encryptTest (String in)
{
   System.out.println (
      "       input:"+Format.sprintf ("%30s", "'" + in + "'")+
      "     encrypt:'"+ encrypt (in)+"'" 
      );  
}


//==================================================================
/**
*  main()
*  test the funcions of this class
*/   
//------------------------------------------------------------------
public static void main (String[] args)
{
   
   try
   {
      encryptTest ("Abcdefghijklmnopqrstuvwxyz");
      encryptTest ("abcdefghijklmnopqrstuvwxyz");
      encryptTest ("password");
      encryptTest ("äöü");
      encryptTest ("_-ß@");
      encryptTest ("#'+*");
      encryptTest ("{}[]");
      encryptTest ("^");
      encryptTest ("");
      System.out.println ("");
      replaceTest ("a='b'", 0, 1000, "'", "\"");
      replaceTest ("a='b'", 0, 1000, "'", "\'\'");
      replaceTest ("'a=b'", 0, 1000, "'", "\'\'");
      replaceTest ("a='b'", 0, -1, "'", "\"");
      replaceTest ("a='b'", 0, -1, "'", "\'\'");
      replaceTest ("'a=b'", 0, -1, "'", "\'\'");
      replaceTest ("abcdefghijklmnop", 4, 1000, "abc", "xy_");
      replaceTest ("abcdefghijklmnop", 0, 1000, "abc", "xy_");
      replaceTest ("abcdefghijklmnop", 0, 1000, "abc", "xyz_");
      replaceTest ("abcdeabcijklmnop", 0, 1000, "abc", "xyz_");
      replaceTest ("abcdeabcijklmnop", 5, 3, "abc", "xyz_");
      replaceTest ("xaaxaax", 0, 1000, "a", "aaa");
      replaceTest ("xaaaxaaax", 0, 1000, "aa", "a");
      for (int offs=0; offs <= 6; offs++)
      {
         replaceTest ("xaaaxaaax", offs, 1000, "aa", "a");
      }
      Vector v = new Vector();
      v.add ("'ABC'");
      v.add ("ahsgfieuzurpwgqgqgh");
      v.add ("'XYZ'");
      v.add ("1234566");
      System.out.println ("längster String im Vector ist "+getMaxStringLength(v)+" Zeichen lang!");
      System.out.println ("in Vector:"+v);
      System.out.println ("replaced Vector:"+replaceVector(v,"'","''"));
      String replUrl="wir ändern Österreich (aber ohne Soße)";
      System.out.println(replUrl+" wird zu "+replaceForURL(replUrl)); 
   }
   catch (Exception ex)
   {
      System.out.println ("EXCEPTION: " + ex);
   }
}

/**
 * Holt String auf bestimmte Länge auf, indem fill vorne angehaengt wird
 * @param value der aufzufuellende String
 * @param len die Mindestlaenge
 * @param fill der vorne anzuhaengende Fuellstring
 * @return der aufgefuellte String
 */
public static String upToLenght(String value,int len,String fill) {
	while (value.length()<len)
		value=fill+value;
	return value;
}

   
}
