package CustomClass;

/**
 * The objects every screen shares: the one Common instance and the database opened around each
 * query.
 */
public class CommonVariable
{
	public static Common common = new Common();
	public static CustomDataBase db;
}
