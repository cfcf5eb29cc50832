package Datenbank;

import java.math.BigInteger;

public class UserCrypt {

/**
 * Encodes a password: each character times its position is concatenated,
 * padded to at least 18 digits and reduced modulo a fixed number.
 * @param password
 */
public static String encrypt(String password)
{
  StringBuffer buf=  new StringBuffer(password);
  
  // Wert bilden    
  String neuPw=""; 
  for(int i=0; i<buf.length(); i++)
    {
    Integer saver=new Integer( buf.charAt(i)*(i+1) );
    neuPw=neuPw.concat(saver.toString());
    }    

  // mindestens 18 Stellen
  while(neuPw.length()<18)
    {
    neuPw=neuPw.concat("7").concat(neuPw).concat("5");
    }
  // Wert mod
  BigInteger wert= new BigInteger(neuPw);
  BigInteger  modulo= new BigInteger("10719039861187901");
  wert= wert.mod(modulo);
  return wert.toString();
}
}
