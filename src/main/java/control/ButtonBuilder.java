/*
 * Callback that receives the string of a pressed button.
 */
package control;

public interface ButtonBuilder
{
  public void buttonDown(String s);
}
