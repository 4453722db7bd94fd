/*
 * Checked exception that pairs a message with a string id, which the DAOs fill with a return-code
 * id from RestRetCode.
 */
package com.huawei.cloudsop.singlelvsservice.exceptions;

public class CallingException extends Exception
{
  private static final long serialVersionUID = -6689972265511920146L;
  private String id = "drivermgmt.calling.error";

  public CallingException(String msg)
  {
    super(msg);
  }

  public CallingException(Throwable e)
  {
    super(e);
  }

  public CallingException(String id, String msg)
  {
    super(msg);
    setId(id);
  }

  public CallingException(String id, String msg, Throwable e)
  {
    super(msg, e);
    setId(id);
  }

  /**
   * Falls back to the default id when the stored one is null or empty, e.g. after new
   * CallingException(null, msg), so callers always get a non-empty id.
   */
  public String getId()
  {
    if ((this.id != null) && (!this.id.isEmpty()))
    {
      return this.id;
    }
    return "drivermgmt.calling.error";
  }

  public final void setId(String id)
  {
    this.id = id;
  }
}
