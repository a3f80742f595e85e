// Stand-in for the IBPS platform (ibps-base-framework): generic JDBC reads and writes of one table.
package com.lc.ibps.base.framework.repository;

import java.beans.PropertyDescriptor;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.core.GenericTypeResolver;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.util.StringUtils;

import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.page.PageResult;

/**
 * A bean property fooBar is the column FOO_BAR_; the key is ID_. Properties that are not columns are skipped.
 */
public abstract class AbstractRepository<P, D extends AbstractDomain<P>> {
	private static final Pattern COLUMN = Pattern.compile("[A-Za-z0-9_.]+");
	@Resource
	protected JdbcTemplate jdbcTemplate;
	protected final String table;
	private final Class<P> poClass;
	private final Class<D> domainClass;
	private Map<String, String> columns;

	@SuppressWarnings("unchecked")
	protected AbstractRepository(String table) {
		this.table = table;
		Class<?>[] types = GenericTypeResolver.resolveTypeArguments(getClass(), AbstractRepository.class);
		this.poClass = (Class<P>) types[0];
		this.domainClass = (Class<D>) types[1];
	}

	public P get(String id) {
		List<P> list = findBy("ID_", id);
		return list.isEmpty() ? null : list.get(0);
	}

	public List<P> query(QueryFilter filter) {
		return query("SELECT * FROM " + table, filter, null);
	}

	public List<P> findBy(String column, Object value) {
		return jdbcTemplate.query("SELECT * FROM " + table + " WHERE " + column + " = ?", rowMapper(), value);
	}

	/** The select with the filter's columns, the extra where, its sorts and its page. */
	protected List<P> query(String select, QueryFilter filter, String where, Object... args) {
		StringBuilder sql = new StringBuilder(select).append(" WHERE 1 = 1");
		List<Object> values = new ArrayList<Object>(Arrays.asList(args));
		if (where != null) {
			sql.append(" AND ").append(where);
		}
		for (QueryFilter.Filter f : filter.getFilters()) {
			if (f.value == null) {
				sql.append(" AND ").append(column(f.column)).append(" IS NULL");
			} else {
				sql.append(" AND ").append(column(f.column)).append(' ').append(f.op.op()).append(" ?");
				values.add(f.value);
			}
		}
		String order = "";
		for (FieldSort sort : filter.getFieldSortList()) {
			order += (order.isEmpty() ? " ORDER BY " : ", ") + column(sort.getField()) + " " + sort.getDirection();
		}
		if (filter.getLimit() <= 0) {
			return jdbcTemplate.query(sql + order, rowMapper(), values.toArray());
		}
		int total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") t", Integer.class, values.toArray());
		sql.append(order).append(" LIMIT ").append(filter.getLimit()).append(" OFFSET ")
				.append((Math.max(filter.getPageNo(), 1) - 1) * filter.getLimit());
		return new PageList<P>(jdbcTemplate.query(sql.toString(), rowMapper(), values.toArray()),
				new PageResult(filter.getPageNo(), filter.getLimit(), total));
	}

	private static String column(String name) {
		if (name == null || !COLUMN.matcher(name).matches()) {
			throw new IllegalArgumentException("非法的列名：" + name);
		}
		return name;
	}

	public D newInstance() {
		return newInstance(null);
	}

	public D newInstance(P po) {
		D domain = BeanUtils.instantiateClass(domainClass);
		domain.init(this, po);
		return domain;
	}

	/** Inserts a po without id or with an unknown id, else updates it (all but its key and creation). */
	public void save(P po) {
		BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
		String id = (String) bean.getPropertyValue("id");
		if (StringUtils.hasText(id) && get(id) != null) {
			List<Object> values = new ArrayList<Object>();
			String set = "";
			for (Map.Entry<String, String> column : columns().entrySet()) {
				if (!column.getKey().matches("ID_|CREATE_BY_|CREATE_TIME_")) {
					set += (set.isEmpty() ? "" : ", ") + column.getKey() + " = ?";
					values.add(bean.getPropertyValue(column.getValue()));
				}
			}
			values.add(id);
			jdbcTemplate.update("UPDATE " + table + " SET " + set + " WHERE ID_ = ?", values.toArray());
			return;
		}
		if (!StringUtils.hasText(id)) {
			bean.setPropertyValue("id", UniqueIdUtil.getId());
		}
		if (bean.isWritableProperty("createTime") && bean.getPropertyValue("createTime") == null) {
			bean.setPropertyValue("createTime", new Date());
		}
		List<Object> values = new ArrayList<Object>();
		for (String property : columns().values()) {
			values.add(bean.getPropertyValue(property));
		}
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(", ", columns().keySet()) + ") VALUES ("
				+ String.join(", ", Collections.nCopies(values.size(), "?")) + ")", values.toArray());
	}

	public void deleteByIds(String... ids) {
		for (String id : ids) {
			deleteBy("ID_", id);
		}
	}

	public void deleteBy(String column, Object value) {
		jdbcTemplate.update("DELETE FROM " + table + " WHERE " + column + " = ?", value);
	}

	/** Puts the children in place of the rows whose column holds the parent's id. */
	public void replaceBy(String column, String parentId, List<P> children) {
		deleteBy(column, parentId);
		for (P child : children == null ? Collections.<P> emptyList() : children) {
			PropertyAccessorFactory.forBeanPropertyAccess(child).setPropertyValue(columns().get(column), parentId);
			save(child);
		}
	}

	/** Column name to bean property, for the columns that have a property. */
	private synchronized Map<String, String> columns() {
		if (columns == null) {
			Map<String, String> properties = new LinkedHashMap<String, String>();
			for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(poClass)) {
				if (pd.getReadMethod() != null && pd.getWriteMethod() != null) {
					properties.put(pd.getName().toLowerCase(), pd.getName());
				}
			}
			columns = jdbcTemplate.query("SELECT * FROM " + table + " WHERE 1 = 0", rs -> {
				Map<String, String> map = new LinkedHashMap<String, String>();
				ResultSetMetaData meta = rs.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					String property = properties.get(meta.getColumnLabel(i).replace("_", "").toLowerCase());
					if (property != null) {
						map.put(meta.getColumnLabel(i).toUpperCase(), property);
					}
				}
				return map;
			});
		}
		return columns;
	}

	private RowMapper<P> rowMapper() {
		return (rs, rowNum) -> {
			P po = BeanUtils.instantiateClass(poClass);
			BeanWrapper bean = PropertyAccessorFactory.forBeanPropertyAccess(po);
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				String property = columns().get(meta.getColumnLabel(i).toUpperCase());
				if (property != null) {
					bean.setPropertyValue(property, JdbcUtils.getResultSetValue(rs, i, bean.getPropertyType(property)));
				}
			}
			return po;
		};
	}
}
