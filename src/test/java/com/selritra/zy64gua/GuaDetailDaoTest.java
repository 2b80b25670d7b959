/*
 * Checks that the first DAO use creates and fills the database from the asset and then reads it
 * back. It expects 64 rows in id order with icons, one detail found by id, and null for an id past
 * the last.
 */
package com.selritra.zy64gua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selritra.zy64gua.db.GuaDetailDao;
import com.selritra.zy64gua.model.GuaDetail;
import com.selritra.zy64gua.model.GuaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuaDetailDaoTest {

	@Test
	public void fillsTheDatabaseOnFirstUseAndReadsItBack() {
		GuaDetailDao dao = new GuaDetailDao(RuntimeEnvironment.getApplication());
		List<GuaInfo> all = dao.queryAll();
		assertEquals(64, all.size());
		assertEquals("乾", all.get(0).getName());
		assertEquals(64, all.get(63).getId());
		assertEquals("未济", all.get(63).getName());
		assertNotNull(all.get(63).getIcon());

		GuaDetail detail = dao.query(3);
		assertEquals("第3卦 水雷屯", detail.getTitle());
		assertTrue(detail.getContent().startsWith("屯卦是六十四卦的第3卦"));
		assertNotNull(detail.getIcon());
		// Ids stop at 64, so 65 finds no row and query returns null instead of a detail.
		assertNull(dao.query(65));
	}
}
