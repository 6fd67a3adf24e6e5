// Stand-in for the database-core library: marker for table row models.
package com.techcenter.dbcore.dbbase;

import java.io.Serializable;

public interface ITableModel extends Serializable {
}
