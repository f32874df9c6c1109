package oracle.adfdtinternal.view.faces.portlet;

import java.beans.PropertyVetoException;

import oracle.adfdt.model.objects.BaseElementObject;

/**
 * DT class for a "parameter" node under the portlet's "parameters" element. Its id is the "name"
 * attribute.
 */
public class PortletParameter extends BaseElementObject{
  public PortletParameter() {
    super();
  }

  public static final String PAGE_VARIABLE = "pageVariable";
  /**
   * Sets the page variable of the parameter.
   *
   * @param sValue  the nodes pageVariable value as a string
   */
  public void setPageVariable(String sValue) {
    setXMLAttribute(PAGE_VARIABLE, sValue);
  }
 
  /**
   * Gets the page variable of the parameter.
   *
   * @return The pageVariable as a string.
   */
   public String getPageVariable() {
    return getAttribute(PAGE_VARIABLE);
  }
  /**
   * Get the id of the Parameter element.
   */
  public String getId() { return getAttribute("name"); }
  
  /** 
   * Set the id of the Parameter element.
   * @param text id of parameter.  Id can not contain semicolons or periods 
   * @throws PropertyVetoException if the validation fails 
   */
  public void setId(String text) throws PropertyVetoException 
  { 
    // Same id rules as PortletEvent.setId: null or ';' is vetoed, "a.b" is stored as "b", and a
    // trailing period is vetoed.
    if ( text == null || text.indexOf(';') != -1 )
    {
      throwInvalidIdException(text);
    }

    // Keep only the short name after the last period.
    int index = text.lastIndexOf('.');
    if (index >= 0)
    {
      text = text.substring(index+1, text.length());
      if (text == null || text.equals(""))
        throwInvalidIdException(text);
    } 
    if (getId() == null || !getId().equals(text))
      setAttribute("name", text);
  }
  
  public String getXMLElementTag() {
    return "parameter";
  }
}
