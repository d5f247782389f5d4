package com.talvebex.matrix.engine;

import com.talvebex.matrix.record.PersistentRecord;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class RuntimeRecordStore extends PersistentRecord
{
  RuntimeRecordStore(GameEngine engine)
  {
    this.owner = engine;
    // the base constructor could not load the record yet, as the owner was unset
    initRecord();
  }

  @Override
  public void initRecord()
  {
    // skipped while the base constructor runs and the owner is still unset
    if (this.owner != null)
      super.initRecord();
  }

  @Override
  public final void load(DataInputStream input)
    throws IOException
  {
    this.owner.runtime = input.readLong();
    System.out.println( "read runtime = " + this.owner.runtime);
  }

  @Override
  public final void save(DataOutputStream output)
    throws IOException
  {
    output.writeLong(this.owner.runtime);
    System.out.println( "write runtime = " + this.owner.runtime);
  }

  @Override
  protected final String getRecordSuffix()
  {
    return ".v0001.engine";
  }

final GameEngine owner;
}
